/*
 * Supplies rows for a filterable list of player languages: each row is inflated into a
 * PlayerLanguageViewHolder and bound from mDataSet at its position, and the base filter adapter
 * asks filter whether each item matches the typed text.
 */
package com.zalviren.carbon.view.amazon.settings.language.adapter

import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred

import com.zalviren.carbon.R
import com.zalviren.carbon.core.CarbonApp
import com.zalviren.carbon.model.amazon.PlayerLanguage
import com.drarerex.frame.provider.adapter.BaseFilterRecyclerAdapter
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter
import com.drarerex.frame.provider.manager.LocaleManager

import java.util.Locale

@StabilityInferred(parameters = 0)
class PlayerLanguageAdapter(itemClickListener: BaseRecyclerAdapter.ItemClickListener<PlayerLanguage>) :
    BaseFilterRecyclerAdapter<PlayerLanguage, PlayerLanguageViewHolder>(itemClickListener) {
    /**
     * Captured once at construction, and filter lowercases every label with it.
     */
    private var appLocale: Locale = LocaleManager.getAppLocale(CarbonApp.getAppContext())

    override fun getViewHolder(viewGroup: ViewGroup, viewType: Int): PlayerLanguageViewHolder {
        return PlayerLanguageViewHolder(inflateHolderView(viewGroup, R.layout.item_player_language))
    }

    override fun onBindViewHolder(holder: PlayerLanguageViewHolder, position: Int) {
        holder.bind(mDataSet[position])
    }

    override fun filter(indexItem: PlayerLanguage, filterText: String): Boolean {
        // Example: the label "English" lowercases to "english", so the filter text "eng" matches
        // while "Eng" does not.
        return indexItem.visibleLanguage.lowercase(appLocale)
            .contains(filterText)
    }
}
