/*
 * Outgoing text row, bound by MessageViewHolder with its text and time.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.holder.text

import android.view.View
import com.zalviren.carbon.view.home.pages.chatkit.message.holder.MessageViewHolder

class OutgoingTextViewHolder(itemView: View) : MessageViewHolder(itemView)
