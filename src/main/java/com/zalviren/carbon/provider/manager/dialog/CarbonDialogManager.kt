package com.zalviren.carbon.provider.manager.dialog

import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.drarerex.frame.provider.manager.DialogManager
import com.zalviren.carbon.R

/**
 * The app's dialog manager: the frame's dialogs plus the app's own.
 */
class CarbonDialogManager : DialogManager() {

    /**
     * Asks for a message to the named person; Send hands the text typed to [onInput].
     */
    fun showMessageInputDialog(name: String?, onInput: (String) -> Unit) {
        val activity = activity ?: return
        val input = EditText(activity)
        input.setHint(R.string.message_hint)
        AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.message_request_title, name ?: ""))
                .setView(input)
                .setPositiveButton(R.string.send) { _, _ -> onInput(input.text.toString()) }
                .setNegativeButton(R.string.cancel, null)
                .show()
    }
}
