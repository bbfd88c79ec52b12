/*
 * Thin static wrappers over android.util.Log, with paired names for each level. d, debug and log
 * write debug lines; i and info write info; w and warn write warnings; e and error write errors
 * with a throwable.
 */
package com.drarerex.frame.provider.helper;

import android.util.Log;

/**
 * Logging through android.util.Log; each short and long name writes the same level.
 */
public final class Logger {

    private Logger() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        // Log.e appends the throwable's stack trace; a null throwable gives only the message.
        Log.e(tag, message, throwable);
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
