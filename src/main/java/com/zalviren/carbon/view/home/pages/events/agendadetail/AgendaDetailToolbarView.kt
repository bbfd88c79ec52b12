/*
 * Declares what the agenda detail screen must provide: reading the current session, showing or
 * updating it with the user's joined state, and listing clashing sessions in a conflict dialog.
 */
package com.zalviren.carbon.view.home.pages.events.agendadetail

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView
import com.zalviren.carbon.model.entity.ConflictedSession
import com.zalviren.carbon.model.entity.Session

/**
 * Screen contract for a session's details and the user's actions on it.
 */
interface AgendaDetailToolbarView : BaseToolbarFragmentView {
    fun getSession(): Session?
    fun showSession(session: Session?)
    fun updateSession(session: Session, isJoined: Boolean)
    fun showConflictDialog(title: String, description: String, conflictedSessions: ArrayList<ConflictedSession>)
}
