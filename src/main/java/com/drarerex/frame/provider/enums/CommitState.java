/*
 * Chooses how a fragment transaction is committed: run at once, or scheduled. State loss is
 * allowed in both cases.
 */
package com.drarerex.frame.provider.enums;

/**
 * How a fragment transaction is committed.
 */
public enum CommitState {
    COMMIT_NOW_ALLOWING_STATE_LOSS,
    COMMIT_ALLOWING_STATE_LOSS
}
