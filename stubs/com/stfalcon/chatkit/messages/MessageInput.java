// Stand-in for ChatKit's MessageInput (the chat UI library, not served by a registry here): a row
// holding the text field the user writes a message in.
package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.stfalcon.chatkit.view.ChatKitEditText;

public class MessageInput extends LinearLayout {

    public MessageInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new ChatKitEditText(context, null), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }
}
