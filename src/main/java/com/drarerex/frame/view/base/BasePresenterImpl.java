/*
 * Base presenter holding a view and a disposable container between attachView and detachView, and
 * registered on one static Guava EventBus during that window. Subclasses pass their subscriptions
 * to addDisposable, which stores them in the attached container or disposes them at once once
 * detached.
 */
package com.drarerex.frame.view.base;

import androidx.annotation.NonNull;

import com.google.common.eventbus.EventBus;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Presenter base: holds the view while attached and is registered on the shared event bus for its
 * {@code @Subscribe} methods meanwhile.
 */
public abstract class BasePresenterImpl<V> {

    /**
     * Shared by every screen; a presenter receives events from attachView to detachView.
     */
    public static final EventBus eventBus = new EventBus();

    protected final String className = getClass().getSimpleName();

    @NonNull
    protected V view;

    private CompositeDisposable disposables;

    public void attachView(V view, CompositeDisposable disposables) {
        this.view = view;
        this.disposables = disposables;
        // Registered last, so event handlers run only after view and disposables are set.
        eventBus.register(this);
    }

    public void detachView(boolean activityDestroyed) {
        // detachView must follow attachView, because Guava's EventBus throws
        // IllegalArgumentException when unregistering an object it never registered.
        eventBus.unregister(this);
        disposables = null;
        view = null;
    }

    /**
     * Kept with the view's disposables; without a view it is disposed at once.
     */
    protected void addDisposable(Disposable disposable) {
        if (disposables != null) {
            disposables.add(disposable);
        } else {
            disposable.dispose();
        }
    }
}
