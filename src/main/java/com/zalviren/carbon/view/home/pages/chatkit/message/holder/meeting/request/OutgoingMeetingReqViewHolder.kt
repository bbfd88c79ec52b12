/*
 * Row for a sent meeting request, bound only with its text and time.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.holder.meeting.request

import android.view.View
import com.zalviren.carbon.view.home.pages.chatkit.message.holder.MessageViewHolder

class OutgoingMeetingReqViewHolder(itemView: View) : MessageViewHolder(itemView)
