/*
 * Loads a stream holder through StreamItemHelper and hands it to the view, keeping the last holder
 * and the request arguments so later calls can repeat the load. initStream must run first: it
 * stores the caller, the item id and the recording flag, which start and retry reuse. start
 * reloads only after a first load has succeeded, and it pushes the fresh holder to the view
 * instead of building the player again. Toolbar clicks are dropped for any type held in the
 * disabled set, which enableToolbarButton and disableToolbarButton edit.
 */
package com.zalviren.carbon.view.amazon

import com.drarerex.frame.provider.helper.Logger
import com.drarerex.frame.view.base.BasePresenterImpl
import com.zalviren.carbon.R
import com.zalviren.carbon.model.amazon.StreamHolder
import com.zalviren.carbon.model.entity.Session
import com.zalviren.carbon.provider.helper.StreamItemHelper
import com.zalviren.carbon.provider.manager.amazonplayer.AmazonPlayerInteractor
import com.zalviren.carbon.provider.network.service.StreamService
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single

/**
 * Loads the stream for the live player and decides which tool panel a button opens.
 */
class AmazonPlayerActivityPresenterImpl(
    private val streamService: Single<StreamService>,
    private val interactor: AmazonPlayerInteractor
) :
    BasePresenterImpl<AmazonPlayerActivityView>(), AmazonPlayerActivityPresenter {

    private var streamCaller: Int? = null
    private var streamItemId: Long? = null
    /**
     * A null flag from the caller is stored as false, so retry always passes a non-null value.
     */
    private var recording = false
    private var holder: StreamHolder? = null
    private val disabledButtons = mutableSetOf<String>()

    /**
     * Shared by initStream and start. Results are observed on the main thread because both
     * callbacks touch the view, and the subscription is registered through addDisposable.
     */
    private fun load(onLoaded: (StreamHolder) -> Unit) {
        addDisposable(StreamItemHelper.loadStreamHolder(streamService, streamCaller, streamItemId, recording)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                holder = it
                // The interactor gets the item's caption languages before onLoaded runs; when the
                // item or its list is null, it gets an empty list.
                interactor.captionLanguages = it.streamItem?.captionLanguages ?: emptyList()
                onLoaded(it)
            }, {
                Logger.e(className, "load stream: ", it)
                view.showErrorSnackbarRes(R.string.error_stream_init)
                // On failure the error is shown, and the player UI is still revealed rather than
                // left on the loading state.
                view.showPlayerUi()
            }))
    }

    override fun initStream(streamCaller: Int?, streamItemId: Long?, recording: Boolean?) {
        this.streamCaller = streamCaller
        this.streamItemId = streamItemId
        this.recording = recording ?: false
        view.showLoading()
        load { view.initPlayer(it) }
    }

    /**
     * Back on screen: the stream's flags and addresses are read again.
     */
    override fun start() {
        // holder is set only by a successful load, so nothing reloads here before the first
        // success.
        if (holder != null) {
            load {
                val item = it.attendeeInteractionItem
                val streamItem = it.streamItem
                // The interaction update needs both the interaction item and the stream item; the
                // holder update below happens either way.
                if (item != null && streamItem != null) view.onInteractionUpdated(item, streamItem)
                view.updateStreamHolder(it)
            }
        }
    }

    override fun retry() {
        initStream(streamCaller, streamItemId, recording)
    }

    override fun onPlayerReady() {
        view.showContent()
    }

    override fun onToolbarButtonClicked(type: String) {
        if (type !in disabledButtons) {
            // A missing item id is sent as -1. The session id is passed only when the loaded
            // interaction item is a Session, and is otherwise null.
            view.onToolbarSelected(type, streamItemId ?: -1, null, null, (holder?.attendeeInteractionItem as? Session)?.id)
        }
    }

    override fun enableToolbarButton(type: String) {
        disabledButtons.remove(type)
    }

    override fun disableToolbarButton(type: String) {
        disabledButtons.add(type)
    }
}
