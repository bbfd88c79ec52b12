package com.drarerex.frame.view.fragment.dialog;

/**
 * A dialog fragment without a presenter of its own: its layout holds child fragments.
 *
 * @param <V> the screen's view type
 * @param <P> the screen's presenter type
 */
public abstract class SimpleDialogFragment<V extends BaseDialogFragmentView, P extends BaseDialogFragmentPresenter<V>>
        extends BaseDialogFragment {
}
