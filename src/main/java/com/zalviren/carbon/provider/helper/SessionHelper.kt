package com.zalviren.carbon.provider.helper

import com.drarerex.frame.provider.manager.OpenUriProvider
import com.zalviren.carbon.model.entity.LiveStream
import io.reactivex.rxjava3.core.Completable

/**
 * What a session or live stream offers and how to open it.
 */
object SessionHelper {

    /**
     * Opens the stream's address in the app that plays it, when subscribed.
     */
    @JvmStatic
    fun openLiveStream(openUriProvider: OpenUriProvider, liveStream: LiveStream): Completable =
        Completable.fromAction { openUriProvider.openUri(null, liveStream.streamUrl) }
}
