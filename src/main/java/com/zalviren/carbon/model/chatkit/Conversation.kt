/*
 * Read-only chat header; every parameter has a default, so the JVM class also has a no-argument
 * constructor.
 */
package com.zalviren.carbon.model.chatkit

/**
 * A chat between its members; one-to-one chats have no title.
 */
class Conversation(private val id: String = "", private val title: String? = null, private val memberIds: List<Long> = emptyList()) {
    fun getId(): String = id
    fun getTitle(): String? = title
    fun getMemberIds(): List<Long> = memberIds
}
