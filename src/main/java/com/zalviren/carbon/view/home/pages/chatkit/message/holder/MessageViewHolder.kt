/*
 * Base holder for chat rows. It binds text and time, and subclasses change the text through
 * getText or add views in onBind.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.holder

import android.view.View
import android.widget.TextView
import com.stfalcon.chatkit.messages.MessageHolders
import com.zalviren.carbon.R
import com.zalviren.carbon.model.chatkit.Message

/**
 * A message's text (where its layout has one) and time.
 */
open class MessageViewHolder(itemView: View) : MessageHolders.BaseMessageViewHolder<Message>(itemView) {

    override fun onBind(message: Message) {
        // Layouts without messageText skip the text, but every layout must have messageTime.
        itemView.findViewById<TextView>(R.id.messageText)?.text = getText(message)
        itemView.findViewById<TextView>(R.id.messageTime).text = dateFormatter.format(message.getCreatedAt())
    }

    protected open fun getText(message: Message): String = message.getText()
}
