package com.zalviren.carbon.provider.manager.amazonplayer

import android.app.Activity
import android.media.MediaPlayer
import android.view.SurfaceView
import com.drarerex.frame.provider.helper.Logger
import com.drarerex.frame.view.helper.MultiStateFrameLayout
import com.zalviren.carbon.R
import com.zalviren.carbon.model.amazon.AmazonCue
import com.zalviren.carbon.view.amazon.AmazonPlayerActivityView

/**
 * Plays a live stream with android.media.MediaPlayer on the player's surface: the first address
 * that prepares is played, the next one is tried when one fails.
 */
class AmazonPlayerManager private constructor(builder: Builder) {

    interface AmazonPlayerListener {
        fun onReady()
        fun onCue(amazonCue: AmazonCue)
    }

    private val activity: Activity = builder.activity!!
    private val playerView: AmazonPlayerActivityView = builder.playerView!!
    private val stateLayout: MultiStateFrameLayout = builder.stateLayout!!
    private val listener: AmazonPlayerListener? = builder.listener
    val title: String = builder.title
    val eventName: String = builder.eventName
    var streamUrls: ArrayList<String> = builder.streamUrls
        private set
    var sseTokens: ArrayList<String> = builder.sseTokens
        private set
    var playingUrl: String? = null
        private set
    private var mediaPlayer: MediaPlayer? = null
    var isReady = false
        private set
    var isPlaying = false
        private set

    fun start() {
        stateLayout.setViewState(MultiStateFrameLayout.STATE_LOADING)
        play(0)
    }

    private fun play(index: Int) {
        release()
        if (index >= streamUrls.size) {
            playerView.showPlayerUi()
            return
        }
        val player = MediaPlayer()
        mediaPlayer = player
        playingUrl = streamUrls[index]
        player.setOnPreparedListener {
            isReady = true
            resume()
            listener?.onReady()
        }
        player.setOnErrorListener { _, _, _ ->
            play(index + 1)
            true
        }
        try {
            player.setDisplay(activity.findViewById<SurfaceView>(R.id.surfaceViewPlayer).holder)
            player.setDataSource(streamUrls[index])
            player.prepareAsync()
        } catch (e: Exception) {
            Logger.e("AmazonPlayerManager", "play: ${streamUrls[index]}", e)
            play(index + 1)
        }
    }

    fun pause() {
        if (isReady && isPlaying) {
            mediaPlayer?.pause()
            isPlaying = false
            playerView.showPlayerUi()
        }
    }

    fun resume() {
        if (isReady && !isPlaying) {
            mediaPlayer?.start()
            isPlaying = true
            playerView.onPlayerResumed()
        }
    }

    /**
     * New addresses from the backend; the player switches only when the one playing is gone.
     */
    fun updateStream(urls: ArrayList<String>, tokens: ArrayList<String>) {
        streamUrls = urls
        sseTokens = tokens
        if (playingUrl !in urls) {
            start()
        }
    }

    fun showCue(cue: AmazonCue) {
        listener?.onCue(cue)
    }

    fun release() {
        mediaPlayer?.release()
        mediaPlayer = null
        isReady = false
        isPlaying = false
    }

    class Builder {
        internal var activity: Activity? = null
        internal var playerView: AmazonPlayerActivityView? = null
        internal var stateLayout: MultiStateFrameLayout? = null
        internal var streamUrls = ArrayList<String>()
        internal var sseTokens = ArrayList<String>()
        internal var title = ""
        internal var eventName = ""
        internal var listener: AmazonPlayerListener? = null

        fun setActivity(activity: Activity) = apply { this.activity = activity }
        fun setPlayerView(playerView: AmazonPlayerActivityView) = apply { this.playerView = playerView }
        fun setStateLayout(stateLayout: MultiStateFrameLayout) = apply { this.stateLayout = stateLayout }
        fun setStreamUrls(streamUrls: ArrayList<String>) = apply { this.streamUrls = streamUrls }
        fun setSseTokens(sseTokens: ArrayList<String>) = apply { this.sseTokens = sseTokens }
        fun setTitle(title: String) = apply { this.title = title }
        fun setEventName(eventName: String) = apply { this.eventName = eventName }
        fun setListener(listener: AmazonPlayerListener) = apply { this.listener = listener }
        fun build() = AmazonPlayerManager(this)
    }
}
