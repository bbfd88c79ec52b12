package com.zalviren.carbon.provider.manager.vodplayer

import android.app.Activity
import android.content.Context
import android.media.MediaPlayer
import android.view.SurfaceView
import com.drarerex.frame.provider.helper.Logger
import com.drarerex.frame.view.helper.MultiStateFrameLayout
import com.zalviren.carbon.R
import com.zalviren.carbon.model.base.StreamItem
import com.zalviren.carbon.view.vod.VodPlayerView

/**
 * Plays a recording with android.media.MediaPlayer on the player's surface: the first address
 * that prepares is played, the next one is tried when one fails; at the end the player is released.
 */
class VodPlayerManager private constructor(builder: Builder) {

    interface VodPlayerListener {
        fun onReady()
    }

    private val context: Context = builder.context!!
    private val playerView: VodPlayerView = builder.playerView!!
    private val stateLayout: MultiStateFrameLayout = builder.stateLayout!!
    private val listener: VodPlayerListener? = builder.listener
    val title: String = builder.title
    val eventName: String = builder.eventName
    var streamItem: StreamItem = builder.streamItem!!
        private set
    var streamUrls: ArrayList<String> = builder.streamUrls
        private set
    private var playingUrl: String? = null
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
            playerView.onPlayerPaused()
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
        player.setOnCompletionListener { playerView.release() }
        try {
            player.setDisplay((context as Activity).findViewById<SurfaceView>(R.id.surface_view_player).holder)
            player.setDataSource(streamUrls[index])
            player.prepareAsync()
        } catch (e: Exception) {
            Logger.e("VodPlayerManager", "play: ${streamUrls[index]}", e)
            play(index + 1)
        }
    }

    fun pause() {
        if (isReady && isPlaying) {
            mediaPlayer?.pause()
            isPlaying = false
            playerView.onPlayerPaused()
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
    fun updateStream(urls: ArrayList<String>, item: StreamItem) {
        streamUrls = urls
        streamItem = item
        if (playingUrl !in urls) {
            start()
        }
    }

    fun release() {
        mediaPlayer?.release()
        mediaPlayer = null
        isReady = false
        isPlaying = false
    }

    class Builder {
        internal var context: Context? = null
        internal var playerView: VodPlayerView? = null
        internal var stateLayout: MultiStateFrameLayout? = null
        internal var streamUrls = ArrayList<String>()
        internal var streamItem: StreamItem? = null
        internal var title = ""
        internal var eventName = ""
        internal var listener: VodPlayerListener? = null

        fun setContext(context: Context) = apply { this.context = context }
        fun setPlayerView(playerView: VodPlayerView) = apply { this.playerView = playerView }
        fun setStateLayout(stateLayout: MultiStateFrameLayout) = apply { this.stateLayout = stateLayout }
        fun setStreamUrls(streamUrls: ArrayList<String>) = apply { this.streamUrls = streamUrls }
        fun setStreamItem(streamItem: StreamItem) = apply { this.streamItem = streamItem }
        fun setTitle(title: String) = apply { this.title = title }
        fun setEventName(eventName: String) = apply { this.eventName = eventName }
        fun setListener(listener: VodPlayerListener) = apply { this.listener = listener }
        fun build() = VodPlayerManager(this)
    }
}
