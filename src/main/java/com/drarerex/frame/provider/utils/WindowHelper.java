/*
 * Sets window flags on an activity or a window (keep screen on, full screen) and reads the display
 * width.
 */
package com.drarerex.frame.provider.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Window;
import android.view.WindowManager;

/**
 * Window settings of full-screen players.
 */
public final class WindowHelper {

    private WindowHelper() {
    }

    /**
     * Keeps the screen on while the window shows.
     */
    public static void setupWindow(Activity activity) {
        // The flag stays set until cleared; nothing here clears it.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Adding or clearing FLAG_FULLSCREEN hides or shows the status bar; calling twice with the
     * same value changes nothing.
     */
    public static void setFullScreen(Window window, boolean fullScreen) {
        if (fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static int getScreenWidth() {
        // System resources give the whole display's width in pixels in the current orientation,
        // not the width of any one window.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
