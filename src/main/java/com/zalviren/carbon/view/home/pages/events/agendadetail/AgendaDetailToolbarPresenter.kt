/*
 * Contract between the session screen and its presenter: one load, plus joining, notes, sharing,
 * the desktop email and the two players.
 */
package com.zalviren.carbon.view.home.pages.events.agendadetail

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter
import com.zalviren.carbon.model.entity.Session
import com.zalviren.carbon.provider.enums.ReminderOption

/**
 * Loads a session and carries out the user's actions on it through the backend.
 */
interface AgendaDetailToolbarPresenter : BaseToolbarFragmentPresenter<AgendaDetailToolbarView?> {
    fun loadSession(sessionId: Long)
    /**
     * A null reminder option sends the reminder as null.
     */
    fun joinSession(agendaId: Long, session: Session, reminderOption: ReminderOption?)
    fun saveNote(agendaId: Long, componentId: Long, sessionId: Long, note: String?)
    /**
     * timezone is used to format the shared time range.
     */
    fun shareSession(agendaId: Long, session: Session, timezone: String)
    fun sendWatchOnDesktopEmail(agendaId: Long, componentId: Long, sessionId: Long, email: String)
    fun joinLiveStream(agendaId: Long, session: Session)
    fun viewRecording(agendaId: Long, session: Session)
}
