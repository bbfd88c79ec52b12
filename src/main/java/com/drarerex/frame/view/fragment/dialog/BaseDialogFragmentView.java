package com.drarerex.frame.view.fragment.dialog;

/**
 * View type of a {@link BaseDialogFragment} screen.
 */
public interface BaseDialogFragmentView {
}
