/*
 * Sends plain text to any app that accepts ACTION_SEND, through the system chooser.
 */
package com.drarerex.frame.provider.helper;

import android.content.Context;
import android.content.Intent;

/**
 * Shares content through the apps the user picks.
 */
public final class ShareHelper {

    private ShareHelper() {
    }

    public static void shareText(Context context, String text) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        // A null chooser title leaves the system's default; no NEW_TASK flag is added, so the
        // context is expected to be an Activity.
        context.startActivity(Intent.createChooser(send, null));
    }
}
