/*
 * Row for a video chat invitation, with a fixed text and a join button.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.holder.videochat

import android.view.View
import com.drarerex.frame.provider.helper.ResourceHelper
import com.zalviren.carbon.R
import com.zalviren.carbon.model.chatkit.Message
import com.zalviren.carbon.view.home.pages.chatkit.message.holder.MessageViewHolder

/**
 * An invitation to a video chat; inside that video chat there is nothing to join.
 */
class VideoChatRequestViewHolder(itemView: View) : MessageViewHolder(itemView) {

    override fun onBind(message: Message) {
        super.onBind(message)
        // The button hides only when isFromVideoChat is true; a missing video chat, or false,
        // leaves it visible.
        itemView.findViewById<View>(R.id.button_join_video_chat).visibility =
            if (message.getVideoChat()?.isFromVideoChat() == true) View.GONE else View.VISIBLE
    }

    /**
     * The message's own text is never shown.
     */
    override fun getText(message: Message): String = ResourceHelper.getString(R.string.video_chat_request)
}
