/*
 * Adapts StreamPlayerManager to recordings. The builder gathers the context, view, state layout,
 * addresses, stream item and listener. The private constructor casts the context to an Activity to
 * find the surface. A failure or a pause tells the view the player is paused, a resume tells it
 * playback resumed, and reaching the end makes the view release. updateStream replaces the stream
 * item before the address check, so the item is current even when the player keeps running.
 */
package com.zalviren.carbon.provider.manager.vodplayer

import android.app.Activity
import android.content.Context
import com.drarerex.frame.view.helper.MultiStateFrameLayout
import com.zalviren.carbon.R
import com.zalviren.carbon.model.base.StreamItem
import com.zalviren.carbon.provider.manager.StreamPlayerManager
import com.zalviren.carbon.view.vod.VodPlayerView

/**
 * Plays a recording on the on-demand player's surface; at its end the player is released.
 */
class VodPlayerManager private constructor(builder: Builder) :
    StreamPlayerManager((builder.context as Activity).findViewById(R.id.surface_view_player), builder.stateLayout!!, builder.streamUrls) {

    interface VodPlayerListener {
        fun onReady()
    }

    /**
     * The context must be an Activity, and stateLayout, playerView and streamItem must all be set;
     * otherwise build() throws at the cast or at a !! check.
     */
    private val playerView: VodPlayerView = builder.playerView!!
    private val listener: VodPlayerListener? = builder.listener
    var streamItem: StreamItem = builder.streamItem!!
        private set

    override fun onReady() {
        listener?.onReady()
    }

    override fun onFailed() = playerView.onPlayerPaused()

    override fun onPaused() = playerView.onPlayerPaused()

    override fun onResumed() = playerView.onPlayerResumed()

    override fun onCompleted() = playerView.release()

    fun updateStream(urls: ArrayList<String>, item: StreamItem) {
        streamItem = item
        switchUrls(urls)
    }

    /**
     * streamUrls starts empty, so a manager built without addresses fails at once through
     * onFailed.
     */
    class Builder {
        internal var context: Context? = null
        internal var playerView: VodPlayerView? = null
        internal var stateLayout: MultiStateFrameLayout? = null
        internal var streamUrls = ArrayList<String>()
        internal var streamItem: StreamItem? = null
        internal var listener: VodPlayerListener? = null

        fun setContext(context: Context) = apply { this.context = context }
        fun setPlayerView(playerView: VodPlayerView) = apply { this.playerView = playerView }
        fun setStateLayout(stateLayout: MultiStateFrameLayout) = apply { this.stateLayout = stateLayout }
        fun setStreamUrls(streamUrls: ArrayList<String>) = apply { this.streamUrls = streamUrls }
        fun setStreamItem(streamItem: StreamItem) = apply { this.streamItem = streamItem }

        /** Title and event name: the player on the surface needs neither. */
        fun setTitle(title: String) = this
        fun setEventName(eventName: String) = this
        fun setListener(listener: VodPlayerListener) = apply { this.listener = listener }
        fun build() = VodPlayerManager(this)
    }
}
