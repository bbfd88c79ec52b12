/*
 * Tries a list of stream addresses in order and plays the first one that MediaPlayer prepares.
 * start shows the loading state and begins at index 0. play releases any earlier player, builds a
 * new one, and moves to the next index whenever setup throws or the player reports an error; once
 * the list runs out it calls onFailed. When preparation completes, isReady is set and resume runs
 * at once, so subclasses hear onResumed before onReady. pause and resume act only on a ready
 * player and keep isPlaying in step, so repeated calls notify only once.
 */
package com.zalviren.carbon.provider.manager

import android.media.MediaPlayer
import android.view.SurfaceView
import com.drarerex.frame.provider.helper.Logger
import com.drarerex.frame.view.helper.MultiStateFrameLayout

/**
 * Plays a stream with android.media.MediaPlayer on a surface: the first address that prepares is
 * played, the next one is tried when one fails. The players' managers say what each step means to
 * their screen.
 */
abstract class StreamPlayerManager(
    private val surface: SurfaceView,
    private val stateLayout: MultiStateFrameLayout,
    urls: ArrayList<String>
) {
    var streamUrls: ArrayList<String> = urls
        private set
    private var playingUrl: String? = null
    private var mediaPlayer: MediaPlayer? = null
    var isReady = false
        private set
    var isPlaying = false
        private set

    protected abstract fun onReady()

    /** No address could be played. */
    protected abstract fun onFailed()

    protected abstract fun onPaused()

    protected abstract fun onResumed()

    protected open fun onCompleted() {}

    fun start() {
        stateLayout.setViewState(MultiStateFrameLayout.STATE_LOADING)
        play(0)
    }

    private fun play(index: Int) {
        release()
        // Past the end of the list: with two addresses, failures at index 0 and index 1 reach
        // index 2 and end here. Nothing is still held, because release ran first.
        if (index >= streamUrls.size) {
            onFailed()
            return
        }
        val player = MediaPlayer()
        mediaPlayer = player
        playingUrl = streamUrls[index]
        player.setOnPreparedListener {
            isReady = true
            resume()
            onReady()
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        player.setOnErrorListener { _, _, _ ->
            play(index + 1)
            true
        }
        player.setOnCompletionListener { onCompleted() }
        // setDisplay, setDataSource and prepareAsync can throw for a bad address or surface; the
        // error is logged and the next index is tried in the same call.
        try {
            player.setDisplay(surface.holder)
            player.setDataSource(streamUrls[index])
            player.prepareAsync()
        } catch (e: Exception) {
            Logger.e(javaClass.simpleName, "play: ${streamUrls[index]}", e)
            play(index + 1)
        }
    }

    fun pause() {
        if (isReady && isPlaying) {
            mediaPlayer?.pause()
            isPlaying = false
            onPaused()
        }
    }

    fun resume() {
        if (isReady && !isPlaying) {
            mediaPlayer?.start()
            isPlaying = true
            onResumed()
        }
    }

    /**
     * New addresses from the backend; the player switches only when the one playing is gone.
     */
    protected fun switchUrls(urls: ArrayList<String>) {
        streamUrls = urls
        // A new list that still holds the playing address keeps the current player. Otherwise
        // start shows loading again and plays from the new list's first entry.
        if (playingUrl !in urls) {
            start()
        }
    }

    /**
     * This is also the first step of every play, so an old player is never left behind when the
     * next address is tried.
     */
    fun release() {
        mediaPlayer?.release()
        mediaPlayer = null
        isReady = false
        isPlaying = false
    }
}
