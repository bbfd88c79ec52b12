/*
 * Writes breadcrumbs as info lines marked with the screen, and error breadcrumbs as error lines
 * with the throwable's stack trace, both through Logger.
 */
package com.drarerex.frame.provider.helper;

/**
 * Leaves a trail of what the user saw and what failed, in the log.
 */
public final class BreadcrumbHelper {

    private BreadcrumbHelper() {
    }

    public static void leaveBreadcrumb(String tag, String message, String screen) {
        // For example, screen "Home" and message "open" log "breadcrumb [Home]: open".
        Logger.i(tag, "breadcrumb [" + screen + "]: " + message);
    }

    public static void leaveErrorBreadcrumb(String tag, String message, Throwable throwable) {
        Logger.e(tag, "error breadcrumb: " + message, throwable);
    }
}
