/*
 * Reads the system CaptioningManager and packs whether captions are on, the chosen locale and the
 * font scale into one semicolon-separated string, such as enabled=true;locale=en_US;fontScale=1.0.
 */
package com.zalviren.carbon.provider.manager.amazonplayer.caption

import android.content.Context
import android.view.accessibility.CaptioningManager

/**
 * The user's system caption settings, as the players report them.
 */
class CaptionManager {
    companion object {
        @JvmStatic
        fun getCaptionSettings(context: Context): String {
            val captioning = context.getSystemService(Context.CAPTIONING_SERVICE) as CaptioningManager
            return "enabled=${captioning.isEnabled};locale=${captioning.locale ?: ""};fontScale=${captioning.fontScale}"
        }
    }
}
