/*
 * Outgoing meeting answer, worded exactly as MeetingResponseViewHolder words it.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.holder.meeting.response

import android.view.View

class OutgoingMeetingResponseViewHolder(itemView: View) : MeetingResponseViewHolder(itemView)
