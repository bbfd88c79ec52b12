/*
 * A ProgressDialog made non-cancelable at construction, so only code closes it.
 */
package com.drarerex.frame.provider.widget.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The frame's progress dialog: a spinner with an optional message.
 */
public class FrameProgressDialog extends ProgressDialog {

    public FrameProgressDialog(Context context) {
        super(context);
        // Back presses and outside touches do nothing, so whoever shows it must dismiss it,
        // including on failure paths.
        setCancelable(false);
    }
}
