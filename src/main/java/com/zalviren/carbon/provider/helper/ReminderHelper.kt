/*
 * Works out which reminder choices still make sense for a start time, and shows the choice dialog
 * on the screen currently in front.
 */
package com.zalviren.carbon.provider.helper

import android.text.format.DateUtils
import androidx.fragment.app.FragmentActivity
import com.drarerex.frame.core.FrameApp
import com.zalviren.carbon.provider.enums.ReminderOption
import com.zalviren.carbon.view.home.pages.events.reminder.dialog.SessionReminderDialogFragment

/**
 * An option stays only when the start time minus its minutes is strictly after now; for example, a
 * session starting in 10 minutes keeps AT_START and MINUTES_5 and drops MINUTES_15 and HOUR_1,
 * while a session that has already started gets an empty list.
 */
object ReminderHelper {

    /**
     * The options whose reminder time is still ahead.
     */
    @JvmStatic
    fun getReminderOptions(startTime: Long): ArrayList<ReminderOption> =
        ReminderOption.values().filterTo(ArrayList()) { startTime - it.minutes * DateUtils.MINUTE_IN_MILLIS > ChatHelper.currentTimestamp() }

    /**
     * Lets the user pick one of [options] on the screen in front, [selected] checked first.
     */
    @JvmStatic
    fun showReminderDialog(options: ArrayList<ReminderOption>, selected: ReminderOption?,
                           listener: SessionReminderDialogFragment.ReminderSelectionListener) {
        // Without a current FragmentActivity there is no fragment manager, so the call returns
        // without showing anything and without calling the listener.
        val activity = FrameApp.getInstance().currentActivity as? FragmentActivity ?: return
        // Options, preselection and listener are set on the new instance before show, and the
        // dialog is tagged with its simple class name.
        SessionReminderDialogFragment().also {
            it.options = options
            it.selected = selected
            it.listener = listener
        }.show(activity.supportFragmentManager, SessionReminderDialogFragment::class.java.simpleName)
    }
}
