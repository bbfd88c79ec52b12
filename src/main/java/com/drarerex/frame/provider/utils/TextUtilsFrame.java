package com.drarerex.frame.provider.utils;

import android.text.TextUtils;

public final class TextUtilsFrame {

    private TextUtilsFrame() {
    }

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }
}
