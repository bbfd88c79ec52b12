/*
 * Recycler row holder for one question. Butter Knife binds its avatar, name, date, question text
 * and waiting-review label from the row layout. The fields are lateinit and can be read only after
 * binding.
 */
package com.zalviren.carbon.view.event.qanda.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder
import com.zalviren.carbon.R

/**
 * One question row: who asked, when, the question, and whether it still waits for review.
 */
class QAViewHolder(itemView: View) : BaseRecyclerViewHolder(itemView) {

    @BindView(R.id.F2)
    lateinit var imageAvatar: ImageView

    @BindView(R.id.U9)
    lateinit var textName: TextView

    @BindView(R.id.f9)
    lateinit var textDate: TextView

    @BindView(R.id.ga)
    lateinit var textQuestion: TextView

    @BindView(R.id.La)
    lateinit var textWaitingReview: TextView
}
