package com.drarerex.frame.provider.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

/**
 * The frame's text input field, placed inside a TextInputLayout.
 */
public class FrameTextInputEditText extends TextInputEditText {

    public FrameTextInputEditText(Context context) {
        super(context);
    }

    public FrameTextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
