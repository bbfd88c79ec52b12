/*
 * Wraps a per-member result map; getResult never returns null, and an absent map reads as empty.
 */
package com.zalviren.carbon.model.chatkit.entity

/**
 * What a member did with a message, e.g. `meeting_response` true or false.
 */
class Action(private val result: Map<String, Any?>? = null) {
    fun getResult(): Map<String, Any?> = result ?: emptyMap()
}
