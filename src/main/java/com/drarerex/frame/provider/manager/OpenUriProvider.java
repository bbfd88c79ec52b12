/*
 * Builds a view intent from a URI string and starts it from the caller's context or from a context
 * held since construction, adding NEW_TASK when that context is not an Activity.
 */
package com.drarerex.frame.provider.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;

/**
 * Opens a URI in the app that views it (an ACTION_VIEW intent).
 */
public class OpenUriProvider {

    /**
     * Fallback starter, used only when openUri gets no context.
     */
    private final Context context;

    public OpenUriProvider(Context context) {
        this.context = context;
    }

    /**
     * Starts from the given screen, or from the app as a new task when none is given.
     */
    public void openUri(@Nullable Context from, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        Context starter = from != null ? from : context;
        // Starting an activity from a context that is not an Activity without
        // FLAG_ACTIVITY_NEW_TASK throws, hence the flag.
        if (!(starter instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // When no app handles the URI, ActivityNotFoundException is not caught here and reaches
        // the caller.
        starter.startActivity(intent);
    }
}
