/*
 * Contract the player screen calls into: it starts loading a stream, reloads it when the screen
 * returns, retries after a failure, and gates toolbar buttons by type.
 */
package com.zalviren.carbon.view.amazon

import com.drarerex.frame.view.activity.BaseActivityPresenter

interface AmazonPlayerActivityPresenter : BaseActivityPresenter<AmazonPlayerActivityView> {
    fun initStream(streamCaller: Int?, streamItemId: Long?, recording: Boolean?)
    fun start()
    fun retry()
    fun onPlayerReady()
    fun onToolbarButtonClicked(type: String)
    fun enableToolbarButton(type: String)
    fun disableToolbarButton(type: String)
}
