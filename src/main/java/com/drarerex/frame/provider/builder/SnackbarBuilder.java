/*
 * Keeps a snackbar's message, colour resource ids and action, and applies them in build to a long
 * snackbar made on the given view. Each colour is resolved against the parent's context and
 * applied only when it is non-zero. The action is added only when both its text and its listener
 * are set.
 */
package com.drarerex.frame.provider.builder;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

/**
 * Describes a snackbar: message, colours (colour resources) and an optional action.
 */
public class SnackbarBuilder {

    /**
     * Null becomes an empty message at build.
     */
    private String message;
    /**
     * Colour resource ids, as for the other colours; 0 keeps the snackbar's default.
     */
    private int textColor;
    private int backgroundColor;
    private String actionText;
    private int actionTextColor;
    private View.OnClickListener actionListener;

    public SnackbarBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public SnackbarBuilder setTextColor(int textColorRes) {
        this.textColor = textColorRes;
        return this;
    }

    public SnackbarBuilder setBackgroundColor(int backgroundColorRes) {
        this.backgroundColor = backgroundColorRes;
        return this;
    }

    public SnackbarBuilder setActionText(String actionText) {
        this.actionText = actionText;
        return this;
    }

    public SnackbarBuilder setActionTextColor(int actionTextColorRes) {
        this.actionTextColor = actionTextColorRes;
        return this;
    }

    public SnackbarBuilder setActionListener(View.OnClickListener actionListener) {
        this.actionListener = actionListener;
        return this;
    }

    public Snackbar build(View parent) {
        // The duration is always LENGTH_LONG; nothing in this builder changes it.
        Snackbar snackbar = Snackbar.make(parent, message == null ? "" : message, Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        if (backgroundColor != 0) {
            snackbarView.setBackgroundColor(ContextCompat.getColor(parent.getContext(), backgroundColor));
        }
        if (textColor != 0) {
            // Finds the message view by the Material library's own id for snackbar text.
            TextView text = snackbarView.findViewById(com.google.android.material.R.id.snackbar_text);
            text.setTextColor(ContextCompat.getColor(parent.getContext(), textColor));
        }
        // Both parts are needed: with either one missing there is no action, and actionTextColor
        // is ignored.
        if (actionText != null && actionListener != null) {
            snackbar.setAction(actionText, actionListener);
            if (actionTextColor != 0) {
                snackbar.setActionTextColor(ContextCompat.getColor(parent.getContext(), actionTextColor));
            }
        }
        return snackbar;
    }
}
