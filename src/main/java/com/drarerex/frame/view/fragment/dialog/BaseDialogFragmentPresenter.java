package com.drarerex.frame.view.fragment.dialog;

/**
 * Presenter type of a {@link BaseDialogFragment} screen.
 */
public interface BaseDialogFragmentPresenter<V extends BaseDialogFragmentView> {
}
