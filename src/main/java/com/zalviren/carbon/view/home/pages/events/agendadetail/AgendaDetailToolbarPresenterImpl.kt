/*
 * loadSession reads the session from Realm, falls back to the backend and saves what it fetched;
 * the other actions send one request each. The request helper resolves the service, takes a single
 * answer and returns to the main thread. Join and note answers go through showUpdated, which
 * clears the joining flag, saves to Realm and refreshes the view. Sharing and the players need no
 * request.
 */
package com.zalviren.carbon.view.home.pages.events.agendadetail

import com.drarerex.frame.provider.helper.ResourceHelper
import com.drarerex.frame.provider.helper.ShareHelper
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl
import com.zalviren.carbon.R
import com.zalviren.carbon.model.entity.Session
import com.zalviren.carbon.model.request.BaseNoteRequest
import com.zalviren.carbon.provider.enums.ReminderOption
import com.zalviren.carbon.provider.helper.SessionHelper
import com.zalviren.carbon.provider.helper.StreamItemHelper
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl
import com.zalviren.carbon.provider.network.service.AgendaService
import com.zalviren.carbon.view.amazon.AmazonPlayerActivity
import com.zalviren.carbon.view.vod.VodPlayerActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.realm.Realm

/**
 * Reads the session from Realm, else from the backend, and sends the user's actions on it to the
 * backend, keeping Realm's copy up to date.
 */
class AgendaDetailToolbarPresenterImpl(private val serviceSingle: Single<AgendaService>) :
    BaseToolbarFragmentPresenterImpl<AgendaDetailToolbarView?>(), AgendaDetailToolbarPresenter {

    /**
     * An answer with no emission or with several becomes an error.
     */
    private fun <T : Any> request(call: (AgendaService) -> Observable<T>): Single<T> =
        serviceSingle.flatMap { call(it).singleOrError() }.observeOn(AndroidSchedulers.mainThread())

    override fun loadSession(sessionId: Long) {
        // Maybe.fromCallable completes empty when the lookup returns null, and only then is the
        // backend asked. The Realm instance is closed after the lookup, and the fetched body is
        // saved before it is shown.
        addDisposable(Maybe.fromCallable<Session> { Realm.getDefaultInstance().use { RealmInteractorImpl.findById(it, Session::class.java, sessionId) } }
            .switchIfEmpty(request { it.getSession(sessionId) }.flatMap { RealmInteractorImpl.saveAndReturn(it.get()!!) })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : WorkerDisposableSingleObserver<Session>(view, true) {
                // The base observer's onSuccess runs first.
                override fun onSuccess(value: Session) {
                    super.onSuccess(value)
                    view.showSession(value)
                }
            }))
    }

    override fun joinSession(agendaId: Long, session: Session, reminderOption: ReminderOption?) {
        // A null reminder option sends the reminder as null.
        addDisposable(request { it.joinSession(agendaId, session.id, mapOf("reminder" to reminderOption?.minutes)) }
            .subscribe({ document ->
                val answer = document.get()!!
                // A missing exchange keeps the session's current one.
                answer.sessionExchange?.let { session.sessionExchange = it }
                showUpdated(session)
                // The conflict dialog appears only when the answer lists conflicting sessions; a
                // missing title or description shows as empty.
                answer.conflictedSessions?.let {
                    view.showConflictDialog(answer.conflictTitle.orEmpty(), answer.conflictDescription.orEmpty(), it)
                }
            }, {
                // Failure still clears joining and saves, so the screen does not stay in the
                // joining state.
                showUpdated(session)
                view.showErrorSnackbarRes(R.string.error_general)
            }))
    }

    /** Stores the session and shows it, its join request done. */
    private fun showUpdated(session: Session) {
        // Cleared before saving, so the stored copy is not left joining either.
        session.joining = false
        RealmInteractorImpl.save(session)
        view.updateSession(session, SessionHelper.isJoined(session))
    }

    override fun saveNote(agendaId: Long, componentId: Long, sessionId: Long, note: String?) {
        addDisposable(request { it.postNote(agendaId, componentId, sessionId, BaseNoteRequest(note)) }
            .subscribe({ document ->
                view.getSession()?.takeIf { it.id == sessionId }?.let {
                    it.sessionExchange = document.get()
                    showUpdated(it)
                }
            }, { view.showErrorSnackbarRes(R.string.error_general) }))
    }

    override fun shareSession(agendaId: Long, session: Session, timezone: String) {
        // The text is built from the name and the time range formatted in the given timezone.
        ShareHelper.shareText(view.baseActivity, ResourceHelper.getFormattedString(R.string.share_session_format,
            session.name, SessionHelper.formatTime(session.startTime, session.endTime, timezone)))
    }

    override fun sendWatchOnDesktopEmail(agendaId: Long, componentId: Long, sessionId: Long, email: String) {
        // The confirmation dialog names the address the email went to.
        addDisposable(request { it.sendWatchOnDesktopEmail(agendaId, componentId, sessionId, mapOf("email" to email)) }
            .subscribe({ view.showMessageDialog(ResourceHelper.getFormattedString(R.string.message_watch_on_desktop_sent, email)) },
                { view.showErrorSnackbarRes(R.string.error_general) }))
    }

    override fun joinLiveStream(agendaId: Long, session: Session) {
        // Opens the live player for the session's id with recording off; no request is made.
        AmazonPlayerActivity.Builder().setStreamCaller(StreamItemHelper.CALLER_SESSION).setStreamItemId(session.id)
            .setRecording(false).start(view.baseActivity)
    }

    override fun viewRecording(agendaId: Long, session: Session) {
        // Opens the recording player for the session's id.
        VodPlayerActivity.Builder().setStreamCaller(StreamItemHelper.CALLER_SESSION).setStreamItemId(session.id)
            .start(view.baseActivity)
    }
}
