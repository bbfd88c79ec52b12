// Stand-in for ChatKit's MessageInput (the chat UI library, not served by a registry here): a row
// holding the text field the user writes a message in, an attachments button (shown once a
// listener takes attachments) and a send button.
package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.stfalcon.chatkit.view.ChatKitEditText;

public class MessageInput extends LinearLayout {

    private final ChatKitEditText input;
    private final ImageButton attachmentButton;
    private InputListener inputListener;
    private TypingListener typingListener;
    private AttachmentsListener attachmentsListener;
    private boolean typing;

    public MessageInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attributes are ignored here, unlike ChatKit, which styles the field and buttons from
        // them.
        input = new ChatKitEditText(context, null);
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        attachmentButton = new ImageButton(context);
        attachmentButton.setImageResource(android.R.drawable.ic_menu_add);
        attachmentButton.setVisibility(GONE);
        attachmentButton.setOnClickListener(v -> attachmentsListener.onAddAttachments());
        addView(attachmentButton);
        ImageButton sendButton = new ImageButton(context);
        sendButton.setImageResource(android.R.drawable.ic_menu_send);
        sendButton.setOnClickListener(v -> {
            if (inputListener != null && input.length() > 0 && inputListener.onSubmit(input.getText())) {
                input.setText("");
            }
        });
        addView(sendButton);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reports stop only when the text is emptied; ChatKit also reports it after a
                // pause in typing.
                if (typing != s.length() > 0) {
                    typing = s.length() > 0;
                    if (typingListener != null && typing) {
                        typingListener.onStartTyping();
                    } else if (typingListener != null) {
                        typingListener.onStopTyping();
                    }
                }
            }
        });
    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    public void setTypingListener(TypingListener typingListener) {
        this.typingListener = typingListener;
    }

    public void setAttachmentsListener(AttachmentsListener attachmentsListener) {
        this.attachmentsListener = attachmentsListener;
        // The button shows once a listener is set; in ChatKit its visibility comes from the
        // showAttachmentButton attribute instead.
        attachmentButton.setVisibility(attachmentsListener != null ? VISIBLE : GONE);
    }

    public interface InputListener {
        boolean onSubmit(CharSequence input);
    }

    public interface TypingListener {
        void onStartTyping();

        void onStopTyping();
    }

    public interface AttachmentsListener {
        void onAddAttachments();
    }
}
