/*
 * Operations the player presenter drives on the player screen: building the player from a stream
 * holder, swapping the holder after a reload, caption and language state, opening a toolbar panel
 * and notification markers. As a LanguageListener it also receives language switches from the
 * language list.
 */
package com.zalviren.carbon.view.amazon

import com.drarerex.frame.view.base.BaseView
import com.zalviren.carbon.model.amazon.StreamHolder
import com.zalviren.carbon.model.base.AttendeeInteractionItem
import com.zalviren.carbon.model.base.StreamItem
import com.zalviren.carbon.view.amazon.settings.language.PlayerLanguageListFragment

interface AmazonPlayerActivityView : BaseView, PlayerLanguageListFragment.LanguageListener {
    fun initPlayer(holder: StreamHolder)
    fun showPlayerUi()
    fun onPlayerResumed()
    /**
     * activeInteractorId is -1 when the presenter has no stream item id; the presenter passes null
     * for categoryId and groupId.
     */
    fun onToolbarSelected(observerType: String, activeInteractorId: Long, categoryId: Long?, groupId: Long?, sessionId: Long?)
    fun setCaptionActive(active: Boolean)
    fun isItemSupported(streamItem: StreamItem?): Boolean
    fun setStreamState(streamItemId: Long, active: Boolean)
    fun updateLanguage(languageVisibleName: String, prevLanguageKey: String, newLanguageKey: String)
    fun setCaptionsVisible(visible: Boolean)
    fun onTtsToggled()
    fun onInteractionUpdated(interactionItem: AttendeeInteractionItem, streamItem: StreamItem)
    fun setNotificationVisibility(observerType: String, visible: Boolean)
    fun updateStreamHolder(streamHolder: StreamHolder)
    val isPortraitMode: Boolean
    fun updateCaptionState(active: Boolean)
    fun retryPlayback()
}
