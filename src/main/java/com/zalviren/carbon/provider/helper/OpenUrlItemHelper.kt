/*
 * Forwards a custom tab's url and the caller's context, either of which may be null, straight to
 * the given OpenUriProvider.
 */
package com.zalviren.carbon.provider.helper

import android.content.Context
import com.drarerex.frame.provider.manager.OpenUriProvider
import com.zalviren.carbon.model.entity.CustomTab

/**
 * Opens the links items carry.
 */
object OpenUrlItemHelper {

    @JvmStatic
    fun openCustomTab(context: Context?, openUriProvider: OpenUriProvider, customTab: CustomTab) {
        openUriProvider.openUri(context, customTab.url)
    }
}
