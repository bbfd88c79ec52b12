/*
 * Mutable holder filled from the backend answer; StreamItemHelper.isSupported treats it as
 * playable when either URL is non-empty.
 */
package com.zalviren.carbon.model.base

import com.zalviren.carbon.model.amazon.PlayerLanguage

/**
 * What the backend says about a stream: its addresses, caption and TTS features, SSE tokens and
 * caption languages.
 */
class StreamItem {
    var id: Long = 0
    var streamUrl: String? = null
    var streamSecondaryUrl: String? = null
    var isCaptionActive: Boolean = false
    var isTtsActive: Boolean = false
    var isCaptionSettingsActive: Boolean = false
    /**
     * Defaults to an empty list rather than null, so StreamHolder copies it without a null check.
     */
    var sseTokens: List<String> = emptyList()
    var captionLanguages: List<PlayerLanguage> = emptyList()
}
