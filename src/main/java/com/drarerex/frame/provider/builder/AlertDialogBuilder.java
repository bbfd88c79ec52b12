/*
 * Collects an alert dialog's settings through chained setters and turns them into an AlertDialog
 * in build. Text values win over resource ids, and a button appears only when its label resource
 * id is non-zero. With input enabled, build creates a fresh EditText that shows an error while it
 * is empty, reports each change to the input listener, and hands its text to that listener before
 * the positive click listener runs. Button colours are applied in a show listener, because the
 * dialog's buttons can be read only once it is shown.
 */
package com.drarerex.frame.provider.builder;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.dialog.ActionItem;

/**
 * Describes an alert dialog: title, message, cancelable, an optional text input and its positive,
 * negative and neutral buttons.
 */
public class AlertDialogBuilder {

    /**
     * A string resource id; 0 means unset. titleText, when non-null, is used instead.
     */
    private int title;
    private String titleText;
    /**
     * A string resource id; 0 means unset. messageText, when non-null, is used instead.
     */
    private int message;
    private String messageText;
    /**
     * Defaults to true; passed to the dialog builder as is.
     */
    private boolean cancelable = true;
    /**
     * A label resource id; 0 means no positive button, even if positiveClickListener is set.
     */
    private int positiveButton;
    private DialogInterface.OnClickListener positiveClickListener;
    private int negativeButton;
    private DialogInterface.OnClickListener negativeClickListener;
    /**
     * Colour resource ids resolved when the dialog is shown; 0 leaves the theme's colour.
     */
    private int positiveButtonColor;
    private int negativeButtonColor;
    /**
     * A label resource id; 0 means no neutral button.
     */
    private int neutralButton;
    private DialogInterface.OnClickListener neutralClickListener;
    private boolean inputEnabled;
    /**
     * Flags ORed onto TYPE_CLASS_TEXT, so 0 gives a plain text field.
     */
    private int inputType;
    private boolean inputSingleLine;
    private String inputText;
    private String inputHint;
    /**
     * Null turns the empty-input error off entirely.
     */
    private String inputErrorText;
    private ActionItem.OnEditTextInputPostListener onInputPostListener;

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

    public AlertDialogBuilder setPositiveButtonColor(int positiveButtonColor) {
        this.positiveButtonColor = positiveButtonColor;
        return this;
    }

    public AlertDialogBuilder setNegativeButtonColor(int negativeButtonColor) {
        this.negativeButtonColor = negativeButtonColor;
        return this;
    }

    public AlertDialogBuilder setNeutralButton(int neutralButton) {
        this.neutralButton = neutralButton;
        return this;
    }

    public AlertDialogBuilder setNeutralClickListener(DialogInterface.OnClickListener listener) {
        this.neutralClickListener = listener;
        return this;
    }

    public AlertDialogBuilder setInputEnabled(boolean inputEnabled) {
        this.inputEnabled = inputEnabled;
        return this;
    }

    /**
     * A variation of {@link InputType#TYPE_CLASS_TEXT}.
     */
    public AlertDialogBuilder setInputType(int inputType) {
        this.inputType = inputType;
        return this;
    }

    public AlertDialogBuilder setInputSingleLine(boolean inputSingleLine) {
        this.inputSingleLine = inputSingleLine;
        return this;
    }

    public AlertDialogBuilder setInputText(String inputText) {
        this.inputText = inputText;
        return this;
    }

    public AlertDialogBuilder setInputHint(String inputHint) {
        this.inputHint = inputHint;
        return this;
    }

    /**
     * Shown on the input while it has no text.
     */
    public AlertDialogBuilder setInputErrorText(String inputErrorText) {
        this.inputErrorText = inputErrorText;
        return this;
    }

    /**
     * Told of each change of the input, and of its text when the positive button is pressed.
     */
    public AlertDialogBuilder setOnInputPostListener(ActionItem.OnEditTextInputPostListener listener) {
        this.onInputPostListener = listener;
        return this;
    }

    private EditText buildInput(Context context) {
        EditText input = new EditText(context);
        // For example, TYPE_TEXT_VARIATION_PASSWORD gives a password field; the class bits are
        // always text.
        input.setInputType(InputType.TYPE_CLASS_TEXT | inputType);
        input.setSingleLine(inputSingleLine);
        input.setHint(inputHint);
        // Set before the watcher is attached, so the starting text triggers no listener call.
        input.setText(inputText);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // On every edit, the error is updated first and then the listener gets the new
                // text.
                showInputError(input);
                if (onInputPostListener != null) {
                    onInputPostListener.onInputChanged(s.toString());
                }
            }
        });
        // Checked once at build so that an empty starting input shows the error before any edit.
        showInputError(input);
        return input;
    }

    private void showInputError(EditText input) {
        if (inputErrorText != null) {
            // With text, null clears the error; without text, the configured message is shown.
            input.setError(TextUtilsFrame.hasText(input.getText().toString()) ? null : inputErrorText);
        }
    }

    private static void colorButton(AlertDialog dialog, int which, int color) {
        // 0 means no colour was set, and the button keeps its theme colour.
        if (color != 0) {
            dialog.getButton(which).setTextColor(ContextCompat.getColor(dialog.getContext(), color));
        }
    }

    public AlertDialog build(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setCancelable(cancelable);
        // When both are set, the text is used and the resource id is ignored; with neither, the
        // dialog has no title.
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
        // A new EditText is made on each build; the positive-button lambda captures it so it reads
        // the text at the moment of the press.
        EditText input = inputEnabled ? buildInput(context) : null;
        if (input != null) {
            builder.setView(input);
        }
        if (positiveButton != 0) {
            // The input listener gets the text before positiveClickListener runs; each step runs
            // only when its part is set.
            builder.setPositiveButton(positiveButton, (dialog, which) -> {
                if (input != null && onInputPostListener != null) {
                    onInputPostListener.onInputPost(input.getText().toString());
                }
                if (positiveClickListener != null) {
                    positiveClickListener.onClick(dialog, which);
                }
            });
        }
        if (negativeButton != 0) {
            // A null listener still gives a working button, which dismisses the dialog when
            // pressed.
            builder.setNegativeButton(negativeButton, negativeClickListener);
        }
        if (neutralButton != 0) {
            builder.setNeutralButton(neutralButton, neutralClickListener);
        }
        AlertDialog dialog = builder.create();
        // Runs on each show, after the buttons exist; only the positive and negative buttons are
        // coloured.
        dialog.setOnShowListener(shown -> {
            colorButton(dialog, DialogInterface.BUTTON_POSITIVE, positiveButtonColor);
            colorButton(dialog, DialogInterface.BUTTON_NEGATIVE, negativeButtonColor);
        });
        return dialog;
    }
}
