/*
 * Presenter contract for the stream player: loading a stream, starting playback and releasing it.
 */
package com.zalviren.carbon.view.vod

import com.drarerex.frame.view.activity.BaseActivityPresenter

interface VodPlayerActivityPresenter : BaseActivityPresenter<VodPlayerActivityView> {

    fun loadStream(streamCaller: Int?, streamId: Long?)

    fun release()

    fun startPlayback()
}
