/*
 * Single observer that drives a BaseView's states. onStart, run on subscription before any event,
 * shows loading when asked. Success switches the view to content, and an error is logged and shown
 * as the fixed error_text state.
 */
package com.drarerex.frame.provider.widget;

import com.drarerex.frame.R;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.view.base.BaseView;

import io.reactivex.rxjava3.observers.DisposableSingleObserver;

/**
 * Shows a screen's work on it: loading while it runs (when asked), the content on success and
 * the error state on failure.
 */
public class WorkerDisposableSingleObserver<T> extends DisposableSingleObserver<T> {

    private final BaseView view;

    /**
     * When false, subscribing leaves whatever state the view already shows.
     */
    private final boolean showLoading;

    public WorkerDisposableSingleObserver(BaseView view, boolean showLoading) {
        this.view = view;
        this.showLoading = showLoading;
    }

    /**
     * Called from onSubscribe before the source emits, so loading appears as soon as the work is
     * subscribed.
     */
    @Override
    protected void onStart() {
        if (showLoading) {
            view.showLoading();
        }
    }

    @Override
    public void onSuccess(T value) {
        // The value is not used here; a subclass that needs it overrides onSuccess.
        view.showContent();
    }

    @Override
    public void onError(Throwable e) {
        Logger.e(getClass().getSimpleName(), "onError: ", e);
        // The exception's own message is never shown; every failure gives the same error_text.
        view.showErrorState(ResourceHelper.getString(R.string.error_text));
    }
}
