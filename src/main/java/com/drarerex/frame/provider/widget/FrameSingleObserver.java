/*
 * Single observer base whose default callbacks log the value or the error under the runtime class
 * name.
 */
package com.drarerex.frame.provider.widget;

import com.drarerex.frame.provider.helper.Logger;

import io.reactivex.rxjava3.observers.DisposableSingleObserver;

/**
 * A single's observer that only logs; override the callbacks you need.
 */
public class FrameSingleObserver<T> extends DisposableSingleObserver<T> {

    /**
     * Protected, so overriding callbacks can log under the same tag.
     */
    protected final String className = getClass().getSimpleName();

    @Override
    public void onSuccess(T value) {
        // The value is concatenated into the message, so its toString runs on every success.
        Logger.debug(className, "onSuccess() called with: value = [" + value + "]");
    }

    @Override
    public void onError(Throwable e) {
        Logger.error(className, "onError: ", e);
    }
}
