/*
 * Shows one player language row, always with its label text, and with bold type and a visible
 * check image only when the item is selected.
 */
package com.zalviren.carbon.view.amazon.settings.language.adapter

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred

import butterknife.BindView

import com.zalviren.carbon.R
import com.zalviren.carbon.model.amazon.PlayerLanguage
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder
import com.drarerex.frame.provider.utils.ViewUtils

@StabilityInferred(parameters = 0)
class PlayerLanguageViewHolder(itemView: View) : BaseRecyclerViewHolder(itemView) {
    @BindView(R.id.text_player_language)
    lateinit var textPlayerLanguage: TextView

    @BindView(R.id.image_check)
    lateinit var imageCheck: ImageView

    /**
     * Typeface and check visibility are set on every bind, so a recycled holder never keeps the
     * bold or check state of an item it showed before.
     */
    fun bind(playerLanguage: PlayerLanguage) {
        val selected: Boolean = playerLanguage.isSelected

        textPlayerLanguage.text = playerLanguage.visibleLanguage
        textPlayerLanguage.setTypeface(
            if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        )

        ViewUtils.setVisible(imageCheck, selected)
    }
}
