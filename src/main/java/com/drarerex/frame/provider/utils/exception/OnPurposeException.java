/*
 * A checked exception carrying only a message, so callers must catch or declare it.
 */
package com.drarerex.frame.provider.utils.exception;

/**
 * An error raised on purpose with a message of its own, e.g. one a web page reports.
 */
public class OnPurposeException extends Exception {

    public OnPurposeException(String message) {
        super(message);
    }
}
