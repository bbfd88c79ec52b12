/*
 * Adapts StreamPlayerManager to the live player. The builder collects the activity, view, state
 * layout, addresses and an optional listener. The private constructor finds the surface by id in
 * the activity and passes the rest up. A failure or a pause shows the player UI, a resume goes to
 * the view, and readiness goes only to the listener, if one was set. Live streams keep the base
 * class's empty completion handler.
 */
package com.zalviren.carbon.provider.manager.amazonplayer

import android.app.Activity
import com.drarerex.frame.view.helper.MultiStateFrameLayout
import com.zalviren.carbon.R
import com.zalviren.carbon.model.amazon.AmazonCue
import com.zalviren.carbon.provider.manager.StreamPlayerManager
import com.zalviren.carbon.view.amazon.AmazonPlayerActivityView

/**
 * Plays a live stream on the live player's surface.
 */
class AmazonPlayerManager private constructor(builder: Builder) :
    StreamPlayerManager(builder.activity!!.findViewById(R.id.surfaceViewPlayer), builder.stateLayout!!, builder.streamUrls) {

    /**
     * Its onReady is called after the base class has already started playback.
     */
    interface AmazonPlayerListener {
        fun onReady()
        fun onCue(amazonCue: AmazonCue)
    }

    /**
     * Required, like activity and stateLayout: calling build() without any of them throws
     * NullPointerException from the !! checks.
     */
    private val playerView: AmazonPlayerActivityView = builder.playerView!!
    private val listener: AmazonPlayerListener? = builder.listener

    override fun onReady() {
        listener?.onReady()
    }

    override fun onFailed() = playerView.showPlayerUi()

    override fun onPaused() = playerView.showPlayerUi()

    override fun onResumed() = playerView.onPlayerResumed()

    /**
     * Keeps the current player unless its address has left the new list.
     */
    fun updateStream(urls: ArrayList<String>) = switchUrls(urls)

    /**
     * Setters return the builder for chaining. streamUrls defaults to an empty list; with it,
     * start goes straight to onFailed and the player UI.
     */
    class Builder {
        internal var activity: Activity? = null
        internal var playerView: AmazonPlayerActivityView? = null
        internal var stateLayout: MultiStateFrameLayout? = null
        internal var streamUrls = ArrayList<String>()
        internal var listener: AmazonPlayerListener? = null

        fun setActivity(activity: Activity) = apply { this.activity = activity }
        fun setPlayerView(playerView: AmazonPlayerActivityView) = apply { this.playerView = playerView }
        fun setStateLayout(stateLayout: MultiStateFrameLayout) = apply { this.stateLayout = stateLayout }
        fun setStreamUrls(streamUrls: ArrayList<String>) = apply { this.streamUrls = streamUrls }

        /** Stream tokens, title and event name: the player on the surface needs none of them. */
        fun setSseTokens(sseTokens: ArrayList<String>) = this
        fun setTitle(title: String) = this
        fun setEventName(eventName: String) = this
        fun setListener(listener: AmazonPlayerListener) = apply { this.listener = listener }
        // Each call makes a new manager; AmazonPlayerInteractor.setPlayerManager is what starts
        // it.
        fun build() = AmazonPlayerManager(this)
    }
}
