/*
 * Fragment state a presenter may query: a callback for returning to the front, whether the
 * fragment is visible to the user, and a default state value.
 */
package com.drarerex.frame.view.base;

/**
 * Fragment-only state a presenter may read.
 */
public interface BaseFragmentCallback {

    /**
     * Called when the screen comes back to the front.
     */
    void onResumeOnReturn();

    boolean isVisibleToUser();

    int getDefaultState();
}
