// Stand-in for the ChatKit fork's CountedMessageInput (a MessageInput with a character count).
package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.util.AttributeSet;

public class CountedMessageInput extends MessageInput {

    public CountedMessageInput(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
