/*
 * Static lookups of colors, booleans, strings, plurals and integers by resource id, each going
 * through FrameApp.getInstance() rather than a caller's context, so callers need no context of
 * their own. All lookups follow that object's current configuration, and an unknown id makes the
 * framework throw Resources.NotFoundException.
 */
package com.drarerex.frame.provider.helper;

import androidx.annotation.BoolRes;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.IntegerRes;
import androidx.annotation.PluralsRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.drarerex.frame.core.FrameApp;

/**
 * Reads resources through the application context, so it works before any screen exists.
 */
public final class ResourceHelper {

    private ResourceHelper() {
    }

    /**
     * ContextCompat picks the theme-aware lookup on platforms that have it, so the same call works
     * on every API level.
     */
    @ColorInt
    public static int getColor(@ColorRes int colorRes) {
        return ContextCompat.getColor(FrameApp.getInstance(), colorRes);
    }

    public static boolean getBoolean(@BoolRes int boolRes) {
        return FrameApp.getInstance().getResources().getBoolean(boolRes);
    }

    public static String getString(@StringRes int stringRes) {
        return FrameApp.getInstance().getString(stringRes);
    }

    public static String getStringById(@StringRes int stringRes) {
        return FrameApp.getInstance().getString(stringRes);
    }

    /**
     * Format specifiers in the string are filled from args in order; for example a resource "%1$d
     * files" with args 3 gives "3 files".
     */
    public static String getFormattedString(@StringRes int stringRes, Object... args) {
        return FrameApp.getInstance().getString(stringRes, args);
    }

    /**
     * The quantity only picks the plural form; to print it, pass it again in args, e.g. (id, 2, 2)
     * for "%d songs" gives "2 songs".
     */
    public static String getQuantityString(@PluralsRes int pluralsRes, int quantity, Object... args) {
        return FrameApp.getInstance().getResources().getQuantityString(pluralsRes, quantity, args);
    }

    public static int getInteger(@IntegerRes int integerRes) {
        return FrameApp.getInstance().getResources().getInteger(integerRes);
    }
}
