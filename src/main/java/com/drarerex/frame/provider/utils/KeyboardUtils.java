/*
 * Asks the input method service to show the soft keyboard for a view, or to hide it for the
 * activity's focused view.
 */
package com.drarerex.frame.provider.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard.
 */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    public static void showKeyboard(Activity activity, View view) {
        // The keyboard is asked for only if the view takes focus; the activity may be null but the
        // view may not. SHOW_IMPLICIT marks the request as not started by the user.
        if (activity != null && view.requestFocus()) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(Activity activity) {
        // Hiding needs the window token of a focused view; with nothing focused there is no token
        // and the call is skipped.
        View focused = activity != null ? activity.getCurrentFocus() : null;
        if (focused != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }
}
