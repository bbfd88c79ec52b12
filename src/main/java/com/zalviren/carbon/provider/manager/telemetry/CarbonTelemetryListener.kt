/*
 * Turns user actions into named telemetry events, each a name plus a map of ids and flags, and
 * posts them through TelemetryService. Every public method only picks its properties and calls
 * send. send waits for the service from serviceSingle, posts one TelemetryEventRequest and
 * subscribes at once, so callers never wait and get no result. Session events share sendSession,
 * which sends the session's id and component id. Properties may be null, for instance the stream
 * item id when no item is given.
 */
package com.zalviren.carbon.provider.manager.telemetry

import com.drarerex.frame.provider.helper.Logger
import com.zalviren.carbon.model.base.StreamItem
import com.zalviren.carbon.model.entity.CustomTab
import com.zalviren.carbon.model.entity.LiveStream
import com.zalviren.carbon.model.entity.Post
import com.zalviren.carbon.model.entity.Session
import com.zalviren.carbon.model.request.TelemetryEventRequest
import com.zalviren.carbon.provider.network.service.TelemetryService
import io.reactivex.rxjava3.core.Single

/**
 * Sends what the user does to the backend's telemetry, in the background; a failed send is only
 * logged.
 */
class CarbonTelemetryListener(private val serviceSingle: Single<TelemetryService>) {

    /**
     * Tag for the failure log: the simple name of the runtime class.
     */
    private val logTag = javaClass.simpleName

    fun onLiveStreamClick(liveStream: LiveStream, referrer: TelemetryEventReferrer?) {
        // With no referrer, both referrer fields are sent as null.
        send("live_stream_click", mapOf("liveStreamId" to liveStream.id, "componentId" to liveStream.componentId,
                "referrer" to referrer?.referrer, "referrerId" to referrer?.referrerId))
    }

    fun onLiveStreamOpen(liveStream: LiveStream) {
        send("live_stream_open", mapOf("liveStreamId" to liveStream.id, "componentId" to liveStream.componentId))
    }

    fun sendCustomTabClicked(sessionId: Long?, liveStreamId: Long?, customTab: CustomTab) {
        send("custom_tab_click", mapOf("sessionId" to sessionId, "liveStreamId" to liveStreamId,
                "customTab" to customTab.name, "url" to customTab.url))
    }

    /**
     * prevKey and newKey are sent as from and to; a null streamItem sends a null id.
     */
    fun sendLanguageSwitched(streamItem: StreamItem?, captionsVisible: Boolean, prevKey: String, newKey: String, portrait: Boolean) {
        send("caption_language_switch", mapOf("streamItemId" to streamItem?.id, "captionsVisible" to captionsVisible,
                "from" to prevKey, "to" to newKey, "portrait" to portrait))
    }

    fun sendCaptionToggled(streamItem: StreamItem?, visible: Boolean, captionSettings: String, portrait: Boolean, fromState: Boolean) {
        send("caption_toggle", mapOf("streamItemId" to streamItem?.id, "visible" to visible, "captionSettings" to captionSettings,
                "portrait" to portrait, "fromState" to fromState))
    }

    fun sendTtsToggled(streamItem: StreamItem?, captionSettings: String) {
        send("tts_toggle", mapOf("streamItemId" to streamItem?.id, "captionSettings" to captionSettings))
    }

    fun trackCaptionDisplay(streamItem: StreamItem?, captionSettings: String) {
        send("caption_display", mapOf("streamItemId" to streamItem?.id, "captionSettings" to captionSettings))
    }

    fun onSessionViewed(session: Session) = sendSession("session_view", session)

    fun onWatchOnDesktop(session: Session) = sendSession("session_watch_on_desktop", session)

    fun onJoinLiveStream(session: Session) = sendSession("session_join_live_stream", session)

    fun onViewRecording(session: Session) = sendSession("session_view_recording", session)

    private fun sendSession(name: String, session: Session) {
        send(name, mapOf("sessionId" to session.id, "componentId" to session.componentId))
    }

    fun trackPostView(post: Post) {
        send("post_view", mapOf("postId" to post.id, "componentId" to post.componentId))
    }

    fun trackProfileView(eventId: Long, attendeeId: Long) {
        send("profile_view", mapOf("eventId" to eventId, "attendeeId" to attendeeId))
    }

    private fun send(name: String, properties: Map<String, Any?>) {
        // singleOrError turns the post's Observable into a Single, so an empty or multi-item reply
        // becomes an error. Errors from either step only reach the log, tagged with the event
        // name. No scheduler is set here, so threading follows serviceSingle and the service call.
        serviceSingle.flatMap { it.postEvent(TelemetryEventRequest(name, properties)).singleOrError() }
                .subscribe({ }, { Logger.e(logTag, "send $name: ", it) })
    }
}
