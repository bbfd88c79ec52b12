/*
 * Holds the on-demand player's state for one attached screen: the VodPlayerManager in use, the
 * caption languages of its stream item, and caption, TTS, control and language flags. attach and
 * detach track the screen by identity, and detaching the attached screen releases the player.
 * startPlayer releases any earlier manager, clears released, copies the item's caption languages
 * and starts the new manager. updateStream refreshes the languages and passes the new addresses
 * and item on. release drops the manager and sets released until the next startPlayer.
 */
package com.zalviren.carbon.provider.manager.vodplayer

import com.zalviren.carbon.model.amazon.PlayerLanguage
import com.zalviren.carbon.model.base.StreamItem
import com.zalviren.carbon.view.amazon.settings.language.PlayerLanguageListFragment
import com.zalviren.carbon.view.vod.VodPlayerView

/**
 * The on-demand player's state: the playing manager, its caption and TTS settings, and the screen
 * attached to it.
 */
class VodPlayerInteractor : PlayerLanguageListFragment.LanguageSource {

    private var playerView: VodPlayerView? = null
    private var manager: VodPlayerManager? = null
    private var released = false

    var captionActive = false
        private set
    var ttsActive = false
        private set
    var captionSettingsActive = false
        private set
    var ttsEnabled = false
        private set
    var controlsVisible = true
        private set
    var language: String? = null
        private set
    private var captionVisible = false
    override var captionLanguages: List<PlayerLanguage> = emptyList()
    override var selectedLanguageKey: String? = null

    fun attach(view: VodPlayerView) { playerView = view }

    /** The screen leaving releases the player. */
    fun detach(view: VodPlayerView) {
        // Identity check: if a screen detaches after another has attached, the newer screen and
        // its player are left alone.
        if (playerView === view) {
            playerView = null
            release()
        }
    }

    fun startPlayer(manager: VodPlayerManager) {
        this.manager?.release()
        this.manager = manager
        released = false
        captionLanguages = manager.streamItem.captionLanguages
        manager.start()
    }

    /** The player has prepared its stream. */
    fun isInitialized() = manager?.isReady == true

    fun setCaptionActive(active: Boolean) { captionActive = active }

    fun setTtsActive(active: Boolean) { ttsActive = active }

    fun setCaptionSettingsActive(active: Boolean) { captionSettingsActive = active }

    fun setTtsEnabled(enabled: Boolean) { ttsEnabled = enabled }

    fun setCaptionVisible(visible: Boolean) { captionVisible = visible }

    fun isCaptionVisible() = captionVisible

    fun switchLanguage(language: String) { this.language = language }

    fun selectLanguage(language: String) { this.language = language }

    fun setControlsVisible(visible: Boolean) { controlsVisible = visible }

    fun updateStream(urls: ArrayList<String>, streamItem: StreamItem) {
        captionLanguages = streamItem.captionLanguages
        manager?.updateStream(urls, streamItem)
    }

    fun isReleased() = released

    /**
     * Both do nothing while no manager is set, for example after release.
     */
    fun pause() { manager?.pause() }

    fun resume() { manager?.resume() }

    fun release() {
        manager?.release()
        manager = null
        released = true
    }
}
