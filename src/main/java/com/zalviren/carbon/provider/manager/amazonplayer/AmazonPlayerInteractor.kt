/*
 * Holds the live player's state across screens: the single AmazonPlayerManager in use, plus
 * caption, TTS, control and language flags that screens set and read. Screens register with
 * addListener and removeListener. The listener set decides when the player is released and whether
 * it counts as playing in picture-in-picture. setPlayerManager releases any earlier manager before
 * starting the new one. Pause, resume, stream-state and stream-update calls all go to whichever
 * manager is set, and do nothing while none is.
 */
package com.zalviren.carbon.provider.manager.amazonplayer

import com.zalviren.carbon.model.amazon.PlayerLanguage
import com.zalviren.carbon.view.amazon.AmazonPlayerActivityView
import com.zalviren.carbon.view.amazon.settings.language.PlayerLanguageListFragment

/**
 * The live player's state: the playing manager, its caption, TTS and control settings, and the
 * screens listening to it.
 */
class AmazonPlayerInteractor : PlayerLanguageListFragment.LanguageSource {

    /**
     * A set, so adding the same screen twice keeps one entry, and a single removal takes it out.
     */
    private val listeners = mutableSetOf<AmazonPlayerActivityView>()
    private var manager: AmazonPlayerManager? = null

    var captionFeatureActive = false
        private set
    var ttsFeatureActive = false
        private set
    var captionSettingsFeatureActive = false
        private set
    var captionActive = false
        private set
    var controlsVisible = true
        private set
    var language: String? = null
        private set
    private var captionsVisible = false
    override var captionLanguages: List<PlayerLanguage> = emptyList()
    override var selectedLanguageKey: String? = null

    fun addListener(listener: AmazonPlayerActivityView) = listeners.add(listener)

    /** The last screen leaving releases the player. */
    fun removeListener(listener: AmazonPlayerActivityView) {
        listeners.remove(listener)
        if (listeners.isEmpty()) manager?.release()
    }

    fun setPlayerManager(manager: AmazonPlayerManager) {
        // The old player is released first so two players never share the surface; start then
        // plays the new list from its first address.
        this.manager?.release()
        this.manager = manager
        manager.start()
    }

    /** A set player starts playing as soon as it is ready. */
    fun isAutoplayActive() = manager != null

    /**
     * True only once the manager's player has prepared; false with no manager or after it is
     * released.
     */
    fun isPlayerReady() = manager?.isReady == true

    /** In picture-in-picture the stream keeps playing while the activity is paused. */
    fun isInBackgroundMode() = listeners.any { (it as? android.app.Activity)?.isInPictureInPictureMode == true }

    fun setCaptionFeatureActive(active: Boolean) { captionFeatureActive = active }

    fun setTtsFeatureActive(active: Boolean) { ttsFeatureActive = active }

    fun setCaptionSettingsFeatureActive(active: Boolean) { captionSettingsFeatureActive = active }

    fun setCaptionActive(active: Boolean) { captionActive = active }

    fun setControlsVisible(visible: Boolean) { controlsVisible = visible }

    /** An inactive stream stops playing; an active one plays again. */
    fun setStreamState(streamItemId: Long, active: Boolean) {
        // Goes through the manager's pause and resume, which act only on a prepared player, so a
        // state change before preparation has no effect.
        if (active) manager?.resume() else manager?.pause()
    }

    fun updateLanguage(language: String) { this.language = language }

    fun switchLanguage(language: String) { this.language = language }

    fun areCaptionsVisible() = captionsVisible

    fun setCaptionsVisible(visible: Boolean) { captionsVisible = visible }

    fun pause() { manager?.pause() }

    fun resume() { manager?.resume() }

    /**
     * Only the addresses reach the manager, which restarts only if the playing address is missing
     * from them.
     */
    fun updateStream(urls: ArrayList<String>, sseTokens: ArrayList<String>) {
        manager?.updateStream(urls)
    }
}
