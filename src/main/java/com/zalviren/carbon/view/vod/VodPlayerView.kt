/*
 * The calls the on-demand player and its caption, speech and language controls make on the screen,
 * including an orientation check and pause and resume reports. The screen also receives the
 * language list's selection callbacks.
 */
package com.zalviren.carbon.view.vod

import com.zalviren.carbon.view.amazon.settings.language.PlayerLanguageListFragment

/**
 * What the on-demand player and its controls ask of the screen.
 */
interface VodPlayerView : PlayerLanguageListFragment.LanguageListener {
    fun release()
    fun setTtsEnabled(isEnabled: Boolean)
    fun onCaptionDisplayChanged()
    fun updateCaptionVisibility(isEnabled: Boolean)
    fun isPortraitMode(): Boolean
    fun notifyCaptionChanged(isEnabled: Boolean)
    fun onLanguageSelected(languageVisibleName: String, prevLanguageKey: String, newLanguageKey: String)
    fun onPlayerPaused()
    fun onPlayerResumed()
}
