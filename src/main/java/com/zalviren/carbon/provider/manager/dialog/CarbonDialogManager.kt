package com.zalviren.carbon.provider.manager.dialog

import com.drarerex.frame.provider.builder.AlertDialogBuilder
import com.drarerex.frame.provider.helper.ResourceHelper
import com.drarerex.frame.provider.manager.DialogManager
import com.zalviren.carbon.R

/**
 * The app's dialog manager: the frame's dialogs plus the app's own.
 */
class CarbonDialogManager : DialogManager() {

    /**
     * Asks for a message to the named person; Send hands the text typed to [onInput].
     */
    fun showMessageInputDialog(name: String?, onInput: (String) -> Unit) = show(AlertDialogBuilder()
            .setTitleText(ResourceHelper.getFormattedString(R.string.message_request_title, name ?: ""))
            .setInputEnabled(true)
            .setInputHint(ResourceHelper.getString(R.string.message_hint))
            .setPositiveButton(R.string.send)
            .setNegativeButton(R.string.cancel)
            .setOnInputPostListener { onInput(it) })
}
