/*
 * Null-tolerant string checks and trimming, plus a helper that sets a TextView's text and hides
 * the view when the text is empty.
 */
package com.drarerex.frame.provider.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public final class TextUtilsFrame {

    private TextUtilsFrame() {
    }

    /**
     * Null and "" give false; "  " gives true, since only the length is checked.
     */
    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    public static String trimText(String text) {
        // Null passes through as null instead of throwing.
        return text != null ? text.trim() : null;
    }

    /**
     * True when the text has a character other than whitespace.
     */
    public static boolean hasText(String text) {
        return text != null && TextUtils.getTrimmedLength(text) > 0;
    }

    /**
     * Shows the text in the view, or hides the view when there is none.
     */
    public static void setTextOrGone(String text, TextView view) {
        view.setText(text);
        // Only null or empty text hides the view, so "  " stays visible. The text is set first
        // either way, so a hidden view keeps no old text.
        view.setVisibility(isNotEmpty(text) ? View.VISIBLE : View.GONE);
    }
}
