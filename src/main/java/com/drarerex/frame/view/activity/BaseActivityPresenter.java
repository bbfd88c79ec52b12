/*
 * Contract for an activity presenter: attachView binds it to a view and that view's disposables,
 * and detachView releases them.
 */
package com.drarerex.frame.view.activity;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * Presenter of a {@link BaseActivity}.
 */
public interface BaseActivityPresenter<V> {

    void attachView(V view, CompositeDisposable disposables);

    void detachView(boolean activityDestroyed);
}
