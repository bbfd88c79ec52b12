/*
 * Holder of dialog callback interfaces; it cannot be instantiated.
 */
package com.drarerex.frame.provider.widget.dialog;

/**
 * Callbacks of a dialog's actions.
 */
public final class ActionItem {

    private ActionItem() {
    }

    /**
     * The input of a dialog: each change, and the text posted with the positive button.
     */
    public interface OnEditTextInputPostListener {

        /**
         * Default no-op, so onInputPost is the only abstract method and the interface can be
         * implemented by a lambda.
         */
        default void onInputChanged(String changedInput) {
        }

        void onInputPost(String input);
    }
}
