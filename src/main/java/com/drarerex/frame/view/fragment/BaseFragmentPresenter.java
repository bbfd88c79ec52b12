/*
 * Contract for a fragment presenter, limited to fragment view types: attach binds a view and its
 * disposables, and detach releases them.
 */
package com.drarerex.frame.view.fragment;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * Presenter of a {@link BaseFragment}.
 */
public interface BaseFragmentPresenter<V extends BaseFragmentView> {

    void attachView(V view, CompositeDisposable disposables);

    void detachView(boolean activityDestroyed);
}
