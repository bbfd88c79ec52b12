package com.drarerex.frame.provider.builder;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Describes an alert dialog: title, message, cancelable and its positive and negative buttons.
 */
public class AlertDialogBuilder {

    private int title;
    private String titleText;
    private int message;
    private String messageText;
    private boolean cancelable = true;
    private int positiveButton;
    private DialogInterface.OnClickListener positiveClickListener;
    private int negativeButton;
    private DialogInterface.OnClickListener negativeClickListener;

    public AlertDialogBuilder setTitle(int title) {
        this.title = title;
        return this;
    }

    public AlertDialogBuilder setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public AlertDialogBuilder setMessage(int message) {
        this.message = message;
        return this;
    }

    public AlertDialogBuilder setMessageText(String messageText) {
        this.messageText = messageText;
        return this;
    }

    public AlertDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public AlertDialogBuilder setPositiveButton(int positiveButton) {
        this.positiveButton = positiveButton;
        return this;
    }

    public AlertDialogBuilder setPositiveClickListener(DialogInterface.OnClickListener listener) {
        this.positiveClickListener = listener;
        return this;
    }

    public AlertDialogBuilder setNegativeButton(int negativeButton) {
        this.negativeButton = negativeButton;
        return this;
    }

    public AlertDialogBuilder setNegativeClickListener(DialogInterface.OnClickListener listener) {
        this.negativeClickListener = listener;
        return this;
    }

    public AlertDialog build(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setCancelable(cancelable);
        if (titleText != null) {
            builder.setTitle(titleText);
        } else if (title != 0) {
            builder.setTitle(title);
        }
        if (messageText != null) {
            builder.setMessage(messageText);
        } else if (message != 0) {
            builder.setMessage(message);
        }
        if (positiveButton != 0) {
            builder.setPositiveButton(positiveButton, positiveClickListener);
        }
        if (negativeButton != 0) {
            builder.setNegativeButton(negativeButton, negativeClickListener);
        }
        return builder.create();
    }
}
