/*
 * Recycler row holder whose four views Butter Knife binds from the row layout. The fields are
 * lateinit, so they can be read only after binding.
 */
package com.zalviren.carbon.view.event.groupchat.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder
import com.zalviren.carbon.R

/**
 * One group-chat message row: who wrote it, when, and the text.
 */
class GroupChatViewHolder(itemView: View) : BaseRecyclerViewHolder(itemView) {

    @BindView(R.id.a8)
    lateinit var textDate: TextView

    @BindView(R.id.t8)
    lateinit var textMessage: TextView

    @BindView(R.id.u8)
    lateinit var textName: TextView

    @BindView(R.id.D2)
    lateinit var imageProfile: ImageView
}
