package com.zalviren.carbon.model.amazon

/**
 * A caption language of the player, as the language list shows it.
 */
class PlayerLanguage(val key: String, val visibleLanguage: String, var isSelected: Boolean = false)
