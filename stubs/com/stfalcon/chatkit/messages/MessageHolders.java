// Stand-in for ChatKit's MessageHolders: the content types a chat list knows, each with its
// incoming and outgoing holder and layout, chosen per message by a content checker.
package com.stfalcon.chatkit.messages;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.utils.DateFormatter;

import java.util.ArrayList;
import java.util.List;

public class MessageHolders {

    /**
     * Starts empty, unlike ChatKit, which already handles text messages, image messages and date
     * headers by default.
     */
    final List<ContentType> contentTypes = new ArrayList<>();

    /** A registered content type: its checker, and its holder and layout by side (incoming 0, outgoing 1). */
    static final class ContentType {
        final byte type;
        final ContentChecker<IMessage> checker;
        final Class<?>[] holders;
        final int[] layouts;

        ContentType(byte type, ContentChecker<IMessage> checker, Class<?>[] holders, int[] layouts) {
            this.type = type;
            this.checker = checker;
            this.holders = holders;
            this.layouts = layouts;
        }
    }

    @SuppressWarnings("unchecked")
    public MessageHolders registerContentType(byte type, Class<? extends BaseMessageViewHolder> incomingHolder, int incomingLayout,
                                              Class<? extends BaseMessageViewHolder> outgoingHolder, int outgoingLayout,
                                              ContentChecker checker) {
        // Accepts type 0, which ChatKit rejects with an IllegalArgumentException.
        contentTypes.add(new ContentType(type, checker, new Class<?>[]{incomingHolder, outgoingHolder}, new int[]{incomingLayout, outgoingLayout}));
        return this;
    }

    /** Index of the first registered type whose checker takes the message, -1 for none. */
    int contentTypeOf(IMessage message) {
        for (int i = 0; i < contentTypes.size(); i++) {
            if (contentTypes.get(i).checker.hasContentFor(message, contentTypes.get(i).type)) {
                return i;
            }
        }
        return -1;
    }

    public interface ContentChecker<MESSAGE extends IMessage> {
        boolean hasContentFor(MESSAGE message, byte type);
    }

    public abstract static class BaseMessageViewHolder<MESSAGE> extends RecyclerView.ViewHolder {

        protected ImageLoader imageLoader;
        protected DateFormatter.Formatter dateFormatter;

        public BaseMessageViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void onBind(MESSAGE message);
    }
}
