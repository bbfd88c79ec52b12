/*
 * Shows a session's time range, formatted in the given timezone, and shows or hides the reminder
 * line. Builder hands the session object straight to the fragment, but collectVariables keeps only
 * its id, the timezone and the reminder flag. A recreated page therefore looks the session up
 * again in the default Realm by that id before it fills the views.
 */
package com.zalviren.carbon.view.home.pages.events.agendadetail.detail

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.drarerex.frame.extension.addVariable
import com.drarerex.frame.model.VariableHolder
import com.drarerex.frame.view.fragment.BaseFragment
import com.drarerex.frame.view.fragment.BaseFragmentPresenter
import com.drarerex.frame.view.fragment.BaseFragmentView
import com.zalviren.carbon.R
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailSubComponent
import com.zalviren.carbon.model.entity.Session
import com.zalviren.carbon.provider.helper.SessionHelper
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl
import io.realm.Realm

/**
 * A session's details page: its time in the event's timezone, and whether reminders are offered.
 * After a restore it reads the session from Realm by id.
 */
class SessionDetailFragment : BaseFragment<BaseFragmentView, BaseFragmentPresenter<BaseFragmentView>>() {

    /**
     * Held in memory only and not in collectVariables, so it is null after the fragment is
     * recreated.
     */
    private var session: Session? = null
    /**
     * Stays -1 when Builder was given no session; this is the key for the Realm lookup in
     * onViewCreated.
     */
    private var sessionId: Long = -1
    private var timezone = ""
    private var sessionReminderEnabled = false

    override fun getLayoutId(): Int = R.layout.fragment_session_detail

    override fun createPresenter(): BaseFragmentPresenter<BaseFragmentView>? = null

    override fun getMvpView(): BaseFragmentView = this

    /**
     * Registers each saved value with a setter that writes it back on restore; session itself is
     * left out because only its id is needed to find it again.
     */
    override fun collectVariables(): List<VariableHolder> {
        val variables = super.collectVariables()!!
        variables.addVariable(sessionId) { sessionId = it }
        variables.addVariable(timezone) { timezone = it }
        variables.addVariable(sessionReminderEnabled) { sessionReminderEnabled = it }
        return variables
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The in-memory session comes first; only when it is null is the default Realm opened,
        // searched by sessionId and closed again by use. If neither source gives a session, the
        // method returns and the views keep what the layout sets.
        val shown = session ?: Realm.getDefaultInstance().use { RealmInteractorImpl.findById(it, Session::class.java, sessionId) } ?: return
        view.findViewById<TextView>(R.id.textSessionTime).text = SessionHelper.formatTime(shown.startTime, shown.endTime, timezone)
        // GONE rather than INVISIBLE, so the hidden reminder line also gives up its space.
        view.findViewById<View>(R.id.textSessionReminder).visibility = if (sessionReminderEnabled) View.VISIBLE else View.GONE
    }

    /**
     * Collects the values and copies them onto the fragment in build; setSubComponent and
     * setAgendaId take their arguments and drop them.
     */
    class Builder : BaseFragment.CoreBuilder<Builder, SessionDetailFragment>() {
        private var session: Session? = null
        private var timezone = ""
        private var sessionReminderEnabled = false

        override fun getFragmentClass(): Class<SessionDetailFragment> = SessionDetailFragment::class.java

        /** The details need nothing from the graph. */
        fun setSubComponent(subComponent: AgendaDetailSubComponent?): Builder = this

        fun setSession(session: Session): Builder = apply { this.session = session }

        fun setTimezone(timezone: String): Builder = apply { this.timezone = timezone }

        /** The details do not depend on the agenda. */
        fun setAgendaId(agendaId: Long): Builder = this

        fun setSessionReminderEnabled(enabled: Boolean): Builder = apply { sessionReminderEnabled = enabled }

        override fun build(): SessionDetailFragment = super.build()!!.also {
            it.session = session
            // Derives the id that survives recreation; with no session it is -1.
            it.sessionId = session?.id ?: -1
            it.timezone = timezone
            it.sessionReminderEnabled = sessionReminderEnabled
        }
    }
}
