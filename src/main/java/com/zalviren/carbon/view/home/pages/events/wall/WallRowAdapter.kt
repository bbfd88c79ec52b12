/*
 * Binds rows of name, text and a line below from any item type, through a function given to the
 * constructor. onBindViewHolder asks the function for a Triple and puts its three values, in
 * order, into the row's three TextViews.
 */
package com.zalviren.carbon.view.home.pages.events.wall

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter
import com.drarerex.frame.provider.utils.TextUtilsFrame
import com.zalviren.carbon.R

/**
 * Rows of a wall list (comments, likers): a name, a text and a line under them, each from [bind].
 */
class WallRowAdapter<T>(private val bind: (T) -> Triple<String?, String?, String?>) : BaseRecyclerAdapter<T, WallRowAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The order here is the order of the Triple's parts: first name, then text, then date.
         */
        val rows: List<TextView> = listOf(R.id.textRowName, R.id.textRowText, R.id.textRowDate).map { view.findViewById<TextView>(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(inflateHolderView(parent, R.layout.item_wall_row))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // toList turns the Triple into three values whose positions i index rows; each value goes
        // to TextUtilsFrame.setTextOrGone with its own view.
        bind(mDataSet[position]).toList().forEachIndexed { i, text -> TextUtilsFrame.setTextOrGone(text, holder.rows[i]) }
    }
}
