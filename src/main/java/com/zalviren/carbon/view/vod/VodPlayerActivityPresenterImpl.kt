/*
 * Loads a recording for the on-demand player and reports it to the screen. loadStream keeps the
 * caller and id, shows loading, and starts the player with the result. After that first success,
 * startPlayback repeats the same request and hands the fresh data to the view. Any failed request
 * is logged and shown as a stream error.
 */
package com.zalviren.carbon.view.vod

import com.drarerex.frame.provider.helper.Logger
import com.drarerex.frame.view.base.BasePresenterImpl
import com.zalviren.carbon.R
import com.zalviren.carbon.model.amazon.StreamHolder
import com.zalviren.carbon.provider.helper.StreamItemHelper
import com.zalviren.carbon.provider.manager.vodplayer.VodPlayerInteractor
import com.zalviren.carbon.provider.network.service.StreamService
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single

/**
 * Loads the recording for the on-demand player.
 */
class VodPlayerActivityPresenterImpl(
    private val streamService: Single<StreamService>,
    private val interactor: VodPlayerInteractor
) : BasePresenterImpl<VodPlayerActivityView>(), VodPlayerActivityPresenter {

    /**
     * Kept so that startPlayback can repeat the request with the same values.
     */
    private var streamCaller: Int? = null
    private var streamId: Long? = null
    /**
     * Set only by a successful load, so a failed first load leaves startPlayback doing nothing.
     */
    private var loaded = false

    private fun load(onLoaded: (StreamHolder) -> Unit) {
        addDisposable(StreamItemHelper.loadStreamHolder(streamService, streamCaller, streamId, true)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ loaded = true; onLoaded(it) }, {
                Logger.e(className, "load stream: ", it)
                view.showErrorSnackbarRes(R.string.stream_init_error)
            }))
    }

    override fun loadStream(streamCaller: Int?, streamId: Long?) {
        this.streamCaller = streamCaller
        this.streamId = streamId
        view.showLoading()
        load { view.initPlayer(it) }
    }

    override fun release() {
        interactor.release()
    }

    /**
     * Back on screen: the recording's addresses and flags are read again.
     */
    override fun startPlayback() {
        if (loaded) {
            load {
                view.onStreamLoaded(it)
                val item = it.attendeeInteractionItem
                val streamItem = it.streamItem
                // The info update goes out only when both parts are present.
                if (item != null && streamItem != null) view.onStreamInfoUpdated(item, streamItem)
            }
        }
    }
}
