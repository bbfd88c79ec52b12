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

    final List<Object[]> contentTypes = new ArrayList<>();

    public MessageHolders registerContentType(byte type, Class<? extends BaseMessageViewHolder> incomingHolder, int incomingLayout,
                                              Class<? extends BaseMessageViewHolder> outgoingHolder, int outgoingLayout,
                                              ContentChecker checker) {
        contentTypes.add(new Object[]{type, checker, incomingHolder, incomingLayout, outgoingHolder, outgoingLayout});
        return this;
    }

    /** Index of the first registered type whose checker takes the message, -1 for none. */
    @SuppressWarnings("unchecked")
    int contentTypeOf(IMessage message) {
        for (int i = 0; i < contentTypes.size(); i++) {
            if (((ContentChecker<IMessage>) contentTypes.get(i)[1]).hasContentFor(message, (byte) contentTypes.get(i)[0])) {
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
