/*
 * Picker kinds for the player's language list; CAPTION is the only value.
 */
package com.zalviren.carbon.provider.enums

enum class PlayerLanguagePickerType {
    CAPTION
}
