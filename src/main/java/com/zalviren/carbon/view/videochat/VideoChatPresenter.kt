/*
 * Fetches a video chat's meeting details from the chat service and turns them into the session
 * configuration the base presenter joins with. configure also stores the conversation id, which
 * onChatTimestamp later polls for messages newer than a given time. Both the meeting request and
 * the poll are added to the presenter's disposables. The poll is also wrapped as a listener
 * registration, so removing that registration stops the requests.
 */
package com.zalviren.carbon.view.videochat

import com.amazonaws.services.chime.sdk.meetings.session.MeetingSessionConfiguration
import com.drarerex.frame.provider.helper.Logger
import com.google.firebase.firestore.ListenerRegistration
import com.zalviren.carbon.R
import com.zalviren.carbon.provider.network.service.ChatService
import com.zalviren.carbon.view.videochat.base.BaseVideoChatFragmentView
import com.zalviren.carbon.view.videochat.base.BaseVideoChatPresenterImpl
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.TimeUnit

/**
 * Joins a video chat's meeting as the backend configures it and watches its conversation for new
 * messages.
 */
class VideoChatPresenter(private val service: Single<ChatService>) : BaseVideoChatPresenterImpl<BaseVideoChatFragmentView>() {

    private var conversationId = ""

    fun configure(videoChatId: String, conversationId: String) {
        this.conversationId = conversationId
        // A failed request is logged and shown as a chat error snackbar, with no retry.
        addDisposable(service.flatMap { it.getMeeting(videoChatId).singleOrError() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val meeting = it.get()!!
                // The three map entries are read by name, and a missing key passes null to the
                // configuration.
                onMeetingSessionConfigured(MeetingSessionConfiguration(meeting["meetingId"], meeting["attendeeId"], meeting["externalUserId"]))
            }, {
                Logger.e(className, "configure: ", it)
                view.showErrorSnackbarRes(R.string.chat_error)
            }))
        // Registered right away, without waiting for the meeting to arrive.
        registerObserver("chat")
    }

    /**
     * Checks the conversation every second; the first message after [timestamp] shows the chat
     * badge and ends the listening.
     */
    override fun onChatTimestamp(timestamp: Long) {
        // interval(0, 1 s) ticks at once and then every second, so requests go out at 0 s, 1 s, 2
        // s and so on until one returns a message. A failed request ends the polling and is only
        // logged.
        val disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .flatMapSingle { service.flatMap { it.getMessages(conversationId, Long.MAX_VALUE, timestamp + 1, 1).singleOrError() } }
            .filter { it.get().orEmpty().isNotEmpty() }
            .firstElement()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view.setChatVisible("chat", true) }, { Logger.e(className, "chat listener: ", it) })
        // The chain is held twice: by the presenter's disposables, and through the registration,
        // whose remove call disposes the same chain.
        addDisposable(disposable)
        setListenerRegistration(ListenerRegistration { disposable.dispose() })
    }
}
