/*
 * Offers a single-choice list of reminder options and passes the chosen one to a listener. The
 * caller sets options, selected and listener on the instance before it is shown; the dialog closes
 * as soon as a row is tapped.
 */
package com.zalviren.carbon.view.home.pages.events.reminder.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.zalviren.carbon.R
import com.zalviren.carbon.provider.enums.ReminderOption

/**
 * Lets the user pick when to be reminded of a session; the pick goes to the listener.
 */
class SessionReminderDialogFragment : DialogFragment() {

    /**
     * Plain properties, not arguments: a recreated dialog starts with an empty list and no
     * listener.
     */
    var options: List<ReminderOption> = emptyList()
    var selected: ReminderOption? = null
    var listener: ReminderSelectionListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext()).setTitle(R.string.title_reminder)
            .setSingleChoiceItems(options.map { getString(it.titleRes) }.toTypedArray(), options.indexOf(selected)) { dialog, which ->
                dialog.dismiss()
                // which indexes the same list used for the labels, so it matches the tapped row.
                listener?.onReminderSelected(options[which])
            }
            .setNegativeButton(R.string.action_cancel, null)
            .create()

    interface ReminderSelectionListener {
        fun onReminderSelected(reminderOption: ReminderOption)
    }
}
