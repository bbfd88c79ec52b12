/*
 * Decides how a stream is handled by its provider and address, and loads a stream for the player.
 * Loading waits for the deferred StreamService, sends the caller constant and item id, and sends
 * -1 for either when it is null. The request fails unless exactly one answer arrives. The caller
 * constant then decides whether the matching LiveStream or Session is read from Realm and paired
 * with the backend data in a StreamHolder.
 */
package com.zalviren.carbon.provider.helper

import com.zalviren.carbon.model.amazon.StreamHolder
import com.zalviren.carbon.model.base.AttendeeInteractionItem
import com.zalviren.carbon.model.base.StreamItem
import com.zalviren.carbon.model.entity.LiveStream
import com.zalviren.carbon.model.entity.Session
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl
import com.zalviren.carbon.provider.network.service.StreamService
import io.reactivex.rxjava3.core.Single
import io.realm.Realm

/**
 * Rules about streams by their provider.
 */
object StreamItemHelper {

    /**
     * Providers whose stream is a meeting joined in the provider's own app: the screen opens it at
     * once.
     */
    private val AUTO_OPEN_PROVIDERS = setOf("webex")

    /**
     * Exact, case-sensitive membership: "webex" opens at once, while "Webex" or null does not.
     */
    @JvmStatic
    fun shouldAutoOpen(providerType: String?): Boolean = providerType in AUTO_OPEN_PROVIDERS

    /** The player was opened for a live stream; the item id is the live stream's. */
    const val CALLER_LIVE_STREAM = 1

    /** The player was opened for an agenda session; the item id is the session's. */
    const val CALLER_SESSION = 2

    /** A stream can be played when it has an address. */
    @JvmStatic
    fun isSupported(streamItem: StreamItem?): Boolean =
        streamItem != null && (!streamItem.streamUrl.isNullOrEmpty() || !streamItem.streamSecondaryUrl.isNullOrEmpty())

    /**
     * The stream from the backend, with the item it belongs to from Realm.
     */
    @JvmStatic
    fun loadStreamHolder(service: Single<StreamService>, caller: Int?, itemId: Long?, recording: Boolean): Single<StreamHolder> =
        service.flatMap { it.getStreamItem(caller ?: -1, itemId ?: -1, recording).singleOrError() }
            .map { StreamHolder(findInteractionItem(caller, itemId ?: -1), it.get()) }

    /**
     * Opens the default Realm on the thread that delivers the backend answer and closes it when
     * the lookup returns.
     */
    private fun findInteractionItem(caller: Int?, itemId: Long): AttendeeInteractionItem? = Realm.getDefaultInstance().use {
        // Only the two caller constants map to a type; any other value, including null, gives no
        // interaction item, e.g. CALLER_SESSION with id 7 looks up Session 7, while caller 3
        // yields null.
        when (caller) {
            CALLER_LIVE_STREAM -> RealmInteractorImpl.findById(it, LiveStream::class.java, itemId)
            CALLER_SESSION -> RealmInteractorImpl.findById(it, Session::class.java, itemId)
            else -> null
        }
    }
}
