package com.drarerex.frame.provider.utils;

import android.text.TextUtils;

public final class TextUtilsFrame {

    private TextUtilsFrame() {
    }

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    public static String trimText(String text) {
        return text != null ? text.trim() : null;
    }

    /**
     * True when the text has a character other than whitespace.
     */
    public static boolean hasText(String text) {
        return text != null && TextUtils.getTrimmedLength(text) > 0;
    }
}
