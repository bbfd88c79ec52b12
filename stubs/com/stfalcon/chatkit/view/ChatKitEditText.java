// Stand-in for the chat UI library's (ChatKit fork's) text field: a plain EditText.
package com.stfalcon.chatkit.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class ChatKitEditText extends AppCompatEditText {

    public ChatKitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
