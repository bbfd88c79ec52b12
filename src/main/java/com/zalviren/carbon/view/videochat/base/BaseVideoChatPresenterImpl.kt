/*
 * Shared presenter logic that holds one Firestore listener registration and ties it to observer
 * type strings. Registering "all" or "chat" reads the current chat timestamp inside a Completable
 * and hands it to the subclass via onChatTimestamp. Removing either type removes and clears the
 * same single registration. Dismissal goes to the view, which then calls removeObserver.
 */
package com.zalviren.carbon.view.videochat.base

import com.amazonaws.services.chime.sdk.meetings.session.MeetingSessionConfiguration
import com.zalviren.carbon.provider.helper.ChatHelper
import com.google.firebase.firestore.ListenerRegistration
import com.drarerex.frame.provider.helper.Logger
import com.drarerex.frame.provider.widget.FrameCompletableObserver
import com.drarerex.frame.view.fragment.BaseFragmentPresenterImpl
import io.reactivex.rxjava3.core.Completable

abstract class BaseVideoChatPresenterImpl<T : BaseVideoChatFragmentView> :
    BaseFragmentPresenterImpl<T>(),
    BaseVideoChatPresenter<T> {

    /**
     * Set by subclasses through setListenerRegistration and cleared by removeListenerRegistration.
     */
    private var listenerRegistration: ListenerRegistration? = null

    open fun onMeetingSessionConfigured(meetingConfiguration: MeetingSessionConfiguration) {
        view.onMeetingSessionConfigured(meetingConfiguration)
    }

    /**
     * With nothing registered, the safe call skips remove and the field stays null.
     */
    protected fun removeListenerRegistration() {
        listenerRegistration?.remove()
        listenerRegistration = null
    }

    protected fun setListenerRegistration(listenerRegistration: ListenerRegistration?) {
        this.listenerRegistration = listenerRegistration
    }

    abstract fun onChatTimestamp(timestamp: Long)

    override fun registerObserver(videoChatObserverType: String) {
        // Other type strings still read the timestamp but call nothing. No scheduler is set, so
        // the callable runs on the subscribing thread; the subscription is tracked through
        // addDisposable.
        addDisposable(Completable
                          .fromCallable {
                              val timestamp = ChatHelper.currentTimestamp()
                              when (videoChatObserverType) {
                                  "all"  -> {
                                      onChatTimestamp(timestamp)
                                  }
                                  "chat" -> {
                                      onChatTimestamp(timestamp)
                                  }
                              }
                          }
                          .subscribeWith(FrameCompletableObserver()))
    }

    /**
     * Any visibility change, shown or hidden, drops the registration before the base handling
     * runs.
     */
    override fun onVisibleHintChanged(isVisibleHint: Boolean) {
        removeObserver("all")
        super.onVisibleHintChanged(isVisibleHint)
    }

    @Synchronized
    override fun removeObserver(videoChatObserverType: String) {
        Logger.debug(
            className,
            "removeObserver() called with: videoChatObserverType = $videoChatObserverType"
        )

        // Types other than "all" and "chat" are only logged.
        when (videoChatObserverType) {
            "all"  -> {
                removeListenerRegistration()
            }
            "chat" -> {
                removeListenerRegistration()
            }
        }
    }

    override fun dismissObserver(videoChatObserverType: String) {
        view.onObserverDismissed(videoChatObserverType)
    }

}
