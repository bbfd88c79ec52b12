/*
 * Completable observer whose callbacks only log completion and errors, tagged with the runtime
 * class name.
 */
package com.drarerex.frame.provider.widget;

import com.drarerex.frame.provider.helper.Logger;

import io.reactivex.rxjava3.observers.DisposableCompletableObserver;

/**
 * A completable's observer that only logs.
 */
public class FrameCompletableObserver extends DisposableCompletableObserver {

    /**
     * Taken from the runtime class, so a subclass logs under its own name.
     */
    private final String className = getClass().getSimpleName();

    @Override
    public void onComplete() {
        Logger.debug(className, "onComplete() called");
    }

    @Override
    public void onError(Throwable e) {
        Logger.error(className, "onError: ", e);
    }
}
