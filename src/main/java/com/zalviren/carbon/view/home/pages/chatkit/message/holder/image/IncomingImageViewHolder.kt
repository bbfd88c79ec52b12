/*
 * Incoming picture row, bound exactly as ImageViewHolder binds it.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.holder.image

import android.view.View

class IncomingImageViewHolder(itemView: View) : ImageViewHolder(itemView)
