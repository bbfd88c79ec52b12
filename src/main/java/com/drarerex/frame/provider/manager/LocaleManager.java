/*
 * Reads the locale at the top of the context's configured locale list.
 */
package com.drarerex.frame.provider.manager;

import android.content.Context;

import java.util.Locale;

/**
 * The locale the app shows its texts in.
 */
public final class LocaleManager {

    private LocaleManager() {
    }

    public static Locale getAppLocale(Context context) {
        // getLocales needs API level 24 or later; entry 0 is the highest-priority locale the
        // configuration holds.
        return context.getResources().getConfiguration().getLocales().get(0);
    }
}
