/*
 * Adds the message's picture to the text and time bound by MessageViewHolder.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.holder.image

import android.view.View
import com.zalviren.carbon.R
import com.zalviren.carbon.model.chatkit.Message
import com.zalviren.carbon.view.home.pages.chatkit.message.holder.MessageViewHolder

open class ImageViewHolder(itemView: View) : MessageViewHolder(itemView) {

    override fun onBind(message: Message) {
        super.onBind(message)
        // With no image, the URL passed to the loader is null; no payload is given.
        imageLoader.loadImage(itemView.findViewById(R.id.image), message.getImage()?.getUrl(), null)
    }
}
