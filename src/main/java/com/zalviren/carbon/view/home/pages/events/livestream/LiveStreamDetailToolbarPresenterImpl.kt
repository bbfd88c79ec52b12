/*
 * Loads one live stream from the default Realm through a Single, shows it on the view and, on the
 * first load when allowed, opens it straight away. openLiveStream reports the click to telemetry
 * and, when the stream has a component, runs the session helper's open call and reports the open
 * once that completes. Two event-bus handlers keep the screen current: a removed or hidden
 * component, or a removed stream, shows a message and closes the screen, while any other update of
 * the same stream is drawn again. liveStreamId is null until loadLiveStream runs, so both handlers
 * ignore events before then.
 */
package com.zalviren.carbon.view.home.pages.events.livestream

import android.util.Log
import androidx.annotation.StringRes
import com.zalviren.carbon.R
import com.zalviren.carbon.model.entity.LiveStream
import com.zalviren.carbon.model.event.UpdateComponentEvent
import com.zalviren.carbon.model.event.UpdateLiveStreamEvent
import com.zalviren.carbon.provider.helper.SessionHelper
import com.zalviren.carbon.provider.helper.StreamItemHelper
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener
import com.google.common.eventbus.Subscribe
import com.drarerex.frame.provider.helper.Logger
import com.drarerex.frame.provider.manager.OpenUriProvider
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.realm.Realm

class LiveStreamDetailToolbarPresenterImpl(private val openUriProvider: OpenUriProvider, private val telemetry: CarbonTelemetryListener) : BaseToolbarFragmentPresenterImpl<LiveStreamDetailToolbarView?>(), LiveStreamDetailToolbarPresenter {
    /**
     * Set by loadLiveStream; the event handlers compare against it to pick events about this
     * stream.
     */
    private var liveStreamId: Long? = null
    /**
     * Used once by handleLiveStreamLoaded, which reads it and then sets it to false.
     */
    private var autoOpen = true

    @Synchronized
    private fun handleLiveStreamLoaded(liveStream: LiveStream) {

        view.showLiveStream(liveStream)

        // Example: a first load with autoOpen true and all four flags false opens the stream. The
        // flags are read only when shouldAutoOpen returns false, and then all four must be
        // non-null.
        if (autoOpen) {
            autoOpen = false

            // On first load, open directly when the provider asks for it or there is nothing else to show
            if (StreamItemHelper.shouldAutoOpen(liveStream.providerTypeOfStream) || (!liveStream.isChatActive!! && !liveStream.isQandAActive!! && !liveStream.isPollActive!! && !liveStream.isCustomTabActive!!))
                openLiveStream(liveStream)
        }
    }

    @Synchronized
    private fun showMessageAndClose(@StringRes messageRes: Int) {

        view.showErrorRes(messageRes)
        // Shows the error first, then asks the base class to remove this screen after a delay.
        removeSelfDelayed()
    }

    @Synchronized
    override fun openLiveStream(liveStream: LiveStream) {

        // Sent on every call, including one that ends in the missing-component error below.
        telemetry.onLiveStreamClick(liveStream, view.getTelemetryEventReferrer())

        if (liveStream.component != null)
            // The disposable is tracked with the presenter's others; onLiveStreamOpen is sent only
            // after the open call completes.
            addDisposable(SessionHelper.openLiveStream(openUriProvider, liveStream).subscribeWith(object : WorkerDisposableCompletableObserver(view, true) {
                override fun onComplete() {
                    super.onComplete()
                    telemetry.onLiveStreamOpen(liveStream)
                }
            }))

        else {
            Log.e(className, "openLiveStream Could not fetch component with id: " + liveStream.componentId)

            view.showErrorSnackbarRes(R.string.error_general)
        }
    }

    /**
     * Stores the id and flag before subscribing, so handleLiveStreamLoaded and the event handlers
     * see them; only onSuccess is overridden, so a failed fetch goes to the observer's base
     * handling.
     */
    override fun loadLiveStream(componentId: Long, liveStreamId: Long, autoOpen: Boolean) {

        this.liveStreamId = liveStreamId
        this.autoOpen = autoOpen

        addDisposable(
                Single.create<LiveStream>({ emitter -> fetchLiveStream(liveStreamId, emitter) })
                        .subscribeWith(object : WorkerDisposableSingleObserver<LiveStream>(view, true) {
                            override fun onSuccess(liveStream: LiveStream) {
                                super.onSuccess(liveStream)

                                handleLiveStreamLoaded(liveStream)
                            }
                        })
        )
    }

    // Emits the stored live stream, or an error once the realm is closed when it is missing
    private fun fetchLiveStream(liveStreamId: Long, emitter: SingleEmitter<LiveStream>) {
        // use closes the realm when the block ends, including after the early return that follows
        // a successful emit.
        Realm.getDefaultInstance().use { realm ->
            val liveStream = RealmInteractorImpl.findById(realm, LiveStream::class.java, liveStreamId)
            if (liveStream != null) {
                emitter.onSuccess(liveStream)
                return
            }
        }
        // Reached only when findById returned null.
        emitter.onError(RuntimeException("Could not fetch liveStream with id: $liveStreamId"))
    }

    @Subscribe
    @Synchronized
    internal fun handleUpdateComponentEvent(updateComponentEvent: UpdateComponentEvent) {
        Logger.debug(className, "handleUpdateComponentEvent() called with: updateComponentEvent = $updateComponentEvent")

        // Copied to a local so the null check holds inside the block.
        val liveStreamId = liveStreamId
        if (liveStreamId != null) {
            Realm.getDefaultInstance().use { realm ->
                val liveStream = RealmInteractorImpl.findById(realm, LiveStream::class.java, liveStreamId)
                if (liveStream != null) {
                    val component = updateComponentEvent.component

                    // Only events for this stream's component count, and an update that neither
                    // removes nor hides it is ignored.
                    if (component != null && liveStream.componentId == component.id)

                        if (updateComponentEvent.isRemoved || component.isHidden)
                            showMessageAndClose(R.string.message_item_removed)
                }
            }
        }
    }

    @Subscribe
    @Synchronized
    internal fun handleUpdateLiveStreamEvent(updateLiveStreamEvent: UpdateLiveStreamEvent) {
        Logger.debug(className, "handleUpdateLiveStreamEvent() called with: updateLiveStreamEvent = $updateLiveStreamEvent")

        val liveStreamId = liveStreamId
        if (liveStreamId != null) {
            val liveStream = updateLiveStreamEvent.liveStream

            // Events with no stream or with another stream's id are ignored; a non-removed update
            // redraws the view without touching autoOpen, so it never opens the stream.
            if (liveStream != null && liveStream.id == liveStreamId)

                if (updateLiveStreamEvent.isRemoved)
                    showMessageAndClose(R.string.message_item_removed)

                else
                    view.showLiveStream(liveStream)
        }
    }
}
