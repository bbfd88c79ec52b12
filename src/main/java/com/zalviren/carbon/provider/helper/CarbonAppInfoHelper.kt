package com.zalviren.carbon.provider.helper

import com.zalviren.carbon.core.CarbonApp

/**
 * Facts about the installed app.
 */
object CarbonAppInfoHelper {

    /**
     * The app's id: its package name.
     */
    @JvmStatic
    fun getAppId(): String = CarbonApp.getAppContext().packageName
}
