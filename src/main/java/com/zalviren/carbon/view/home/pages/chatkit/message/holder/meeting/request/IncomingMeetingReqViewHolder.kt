/*
 * Row for a meeting request someone else sent; its buttons depend on whether the current user has
 * answered.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.holder.meeting.request

import android.view.View
import com.zalviren.carbon.R
import com.zalviren.carbon.model.chatkit.Message
import com.zalviren.carbon.provider.manager.session.SessionManager
import com.zalviren.carbon.view.home.pages.chatkit.message.holder.MessageViewHolder

/**
 * A meeting request to the user: Accept and Decline until the user's answer is on it.
 */
class IncomingMeetingReqViewHolder(itemView: View) : MessageViewHolder(itemView) {

    override fun onBind(message: Message) {
        super.onBind(message)
        // Keys are user ids as strings, so user 42 looks for "42"; any entry counts, whatever its
        // value.
        val answered = message.getActionMap().containsKey(SessionManager.getCurrentUser().getId().toString())
        // Both buttons always share one visibility.
        for (id in listOf(R.id.button_accept, R.id.button_decline)) {
            itemView.findViewById<View>(id).visibility = if (answered) View.GONE else View.VISIBLE
        }
    }
}
