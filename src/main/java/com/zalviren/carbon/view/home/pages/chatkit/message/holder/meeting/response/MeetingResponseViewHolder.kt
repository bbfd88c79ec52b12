/*
 * Replaces a message's text with accepted or declined, read from its sender's entry in the action
 * map.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.holder.meeting.response

import android.view.View
import com.drarerex.frame.provider.helper.ResourceHelper
import com.zalviren.carbon.R
import com.zalviren.carbon.model.chatkit.Message
import com.zalviren.carbon.view.home.pages.chatkit.message.holder.MessageViewHolder

/**
 * The answer to a meeting request, from its sender's action.
 */
open class MeetingResponseViewHolder(itemView: View) : MessageViewHolder(itemView) {

    /**
     * Only a Boolean true counts as accepted. A missing entry, result or value, or anything else,
     * reads as declined.
     */
    override fun getText(message: Message): String = ResourceHelper.getString(
        if (message.getActionMap()[message.getSenderId().toString()]?.getResult()?.get("meeting_response") == true)
            R.string.meeting_accepted else R.string.meeting_declined)
}
