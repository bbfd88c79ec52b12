/*
 * Abstract callback with empty defaults; setValue and complete are the entry points that producers
 * call, each forwarding to its overridable hook.
 */
package com.drarerex.frame.provider.widget;

import androidx.annotation.NonNull;

/**
 * Callback for a value that arrives later: {@link #setValue(Object)} hands a value to
 * {@link #onValueSet(Object)}, {@link #complete()} calls {@link #onFinished()}. Override the
 * callbacks you need.
 */
public abstract class OnAsyncSetter<T> {

    /**
     * Values handed on are never null.
     */
    public void onValueSet(@NonNull T value) {
    }

    public void onFinished() {
    }

    /**
     * The cast to T is unchecked and erased, so a value of the wrong type passes here and fails
     * with ClassCastException only where an override of onValueSet uses it.
     */
    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        onValueSet((T) value);
    }

    public void complete() {
        onFinished();
    }
}
