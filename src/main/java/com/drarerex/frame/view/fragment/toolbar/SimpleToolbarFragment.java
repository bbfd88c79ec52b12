/*
 * Fixes the toolbar fragment's generic view and presenter types to the base toolbar interfaces,
 * and returns null for both the view and the presenter.
 */
package com.drarerex.frame.view.fragment.toolbar;

public abstract class SimpleToolbarFragment extends BaseToolbarFragment<BaseToolbarFragmentView,
        BaseToolbarFragmentPresenter<BaseToolbarFragmentView>> {
    @Override
    protected BaseToolbarFragmentView getMvpView() {
        return null;
    }

    @Override
    protected BaseToolbarFragmentPresenter<BaseToolbarFragmentView> createPresenter() {
        return null;
    }
}
