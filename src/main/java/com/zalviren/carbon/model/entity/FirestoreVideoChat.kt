/*
 * Takes the video chat id in its constructor and keeps a mutable fromVideoChat flag outside it,
 * which stays false until setFromVideoChat changes it.
 */
package com.zalviren.carbon.model.entity

/**
 * The video chat a message invites to; fromVideoChat marks a chat shown inside that video chat.
 */
class FirestoreVideoChat(private val id: String? = null) {
    private var fromVideoChat = false

    fun getId(): String? = id
    fun isFromVideoChat(): Boolean = fromVideoChat
    fun setFromVideoChat(fromVideoChat: Boolean) {
        this.fromVideoChat = fromVideoChat
    }
}
