/*
 * Immutable chat message exposed through IMessage: its getters turn nullable stored values into
 * empty defaults, and whether a message is outgoing is decided against whoever is signed in when
 * asked.
 */
package com.zalviren.carbon.model.chatkit

import com.stfalcon.chatkit.commons.models.IMessage
import com.zalviren.carbon.model.chatkit.entity.Action
import com.zalviren.carbon.model.chatkit.entity.Image
import com.zalviren.carbon.model.entity.FirestoreVideoChat
import com.zalviren.carbon.provider.manager.session.SessionManager
import java.util.Date

/**
 * A chat message. Types: 1 text (a meeting response when its sender's action holds one), 2 image,
 * 3 meeting request, 6 video chat request.
 */
data class Message(
    private val id: String = "",
    private val conversationId: String = "",
    private val text: String? = null,
    private val senderId: Long = 0,
    private val type: Int = 1,
    private val createdAt: Long = 0,
    private val image: Image? = null,
    private val meeting: Map<String, Any?>? = null,
    private val videoChat: FirestoreVideoChat? = null,
    private val actionMap: Map<String, Action>? = null
) : IMessage {
    override fun getId(): String = id
    fun getConversationId(): String = conversationId
    /**
     * A missing text comes back as an empty string, so callers never receive null.
     */
    fun getText(): String = text.orEmpty()
    fun getSenderId(): Long = senderId
    fun getType(): Int = type
    fun getCreatedAtLong(): Long = createdAt
    /**
     * Reads createdAt as epoch milliseconds; a message without a time yields the epoch itself.
     */
    fun getCreatedAt(): Date = Date(createdAt)
    fun getImage(): Image? = image
    fun getMeeting(): Map<String, Any?>? = meeting
    fun getVideoChat(): FirestoreVideoChat? = videoChat
    fun getActionMap(): Map<String, Action> = actionMap ?: emptyMap()
    /**
     * Reads the current user from SessionManager on each call, so the answer follows whoever is
     * signed in; for example, senderId 42 counts as outgoing only while user 42 is current.
     */
    override fun isOutgoing(): Boolean = senderId == SessionManager.getCurrentUser().getId()
}
