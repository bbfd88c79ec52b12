/*
 * Builds an alert that names a set of overlapping sessions, each with its time formatted in one
 * timezone. Builder gathers the title, description, sessions and timezone and puts them into the
 * fragment's arguments, then shows it on the current activity. onCreateDialog reads them back from
 * those arguments, so the text is rebuilt the same way when the dialog is recreated.
 */
package com.zalviren.carbon.view.home.pages.events.conflict.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.drarerex.frame.core.FrameApp
import com.zalviren.carbon.R
import com.zalviren.carbon.model.entity.ConflictedSession
import com.zalviren.carbon.provider.helper.SessionHelper

/**
 * Tells the user that a session overlaps joined ones, listing them with their times.
 */
class SessionConflictDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val arguments = requireArguments()
        // A missing timezone becomes the empty string before it goes to SessionHelper.formatTime.
        val timezone = arguments.getString(KEY_TIMEZONE).orEmpty()
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val sessions = arguments.getSerializable(KEY_SESSIONS) as ArrayList<ConflictedSession>
        // One line per session, name then time; for sessions "A" and "B" it gives "A, " plus A's
        // time, a newline, then "B, " plus B's time. An empty list gives an empty string.
        val list = sessions.joinToString("\n") { it.name + ", " + SessionHelper.formatTime(it.startTime, it.endTime, timezone) }
        // The message is the description, a blank line, then the list; the OK button has no
        // listener and only closes the dialog.
        return AlertDialog.Builder(requireContext()).setTitle(arguments.getString(KEY_TITLE))
            .setMessage(arguments.getString(KEY_DESCRIPTION) + "\n\n" + list)
            .setPositiveButton(R.string.action_ok, null)
            .create()
    }

    class Builder {
        private var title = ""
        private var description = ""
        /**
         * Starts empty, so a dialog built without setConflictedSessions lists nothing under the
         * description.
         */
        private var sessions = ArrayList<ConflictedSession>()
        private var timezone = ""

        fun setTitle(title: String) = apply { this.title = title }

        fun setDescription(description: String) = apply { this.description = description }

        fun setConflictedSessions(sessions: ArrayList<ConflictedSession>) = apply { this.sessions = sessions }

        fun setTimezone(timezone: String) = apply { this.timezone = timezone }

        /** Shows it on the screen in front. */
        fun show() {
            // If the current activity is missing or is not a FragmentActivity, the method returns
            // without showing anything.
            val activity = FrameApp.getInstance().currentActivity as? FragmentActivity ?: return
            SessionConflictDialogFragment().apply {
                // Every value goes into arguments rather than fields so it survives recreation of
                // the dialog.
                arguments = Bundle().apply {
                    putString(KEY_TITLE, title)
                    putString(KEY_DESCRIPTION, description)
                    putSerializable(KEY_SESSIONS, sessions)
                    putString(KEY_TIMEZONE, timezone)
                }
            }.show(activity.supportFragmentManager, SessionConflictDialogFragment::class.java.simpleName)
        }
    }

    private companion object {
        const val KEY_TITLE = "title"
        const val KEY_DESCRIPTION = "description"
        const val KEY_SESSIONS = "sessions"
        const val KEY_TIMEZONE = "timezone"
    }
}
