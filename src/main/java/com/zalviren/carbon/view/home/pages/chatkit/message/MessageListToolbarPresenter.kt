/*
 * Declares every call MessageListToolbarFragment makes into its presenter. These cover paging
 * loads keyed by conversation id, a lastMessageTime cursor and startTimestamp, plus sending,
 * deleting, meeting and video chat actions, the active flag, and camera, gallery and activity
 * results.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message

import androidx.activity.result.ActivityResult

import com.zalviren.carbon.model.chatkit.Conversation
import com.zalviren.carbon.model.chatkit.Message
import com.zalviren.carbon.view.home.pages.chatkit.message.base.BaseMessageListToolbarPresenter

interface MessageListToolbarPresenter :
    BaseMessageListToolbarPresenter<MessageListToolbarView?> {
    fun openCamera()
    fun openGallery()
    /**
     * firstTime also loads the conversation: the initial load and a retry while it is missing.
     */
    fun loadMessages(
        conversationId: String?,
        lastMessageTime: Long,
        startTimestamp: Long,
        firstTime: Boolean
    )

    /**
     * onLoadMore calls this with the current cursor, and only while the fragment has not marked
     * every page as loaded.
     */
    fun loadOlderMessages(conversationId: String?, lastMessageTime: Long, startTimestamp: Long)
    fun sendMessage(conversationId: String?, message: String?)
    fun respondToMeeting(conversationId: String?, message: Message?, accept: Boolean)
    fun deleteMessagesById(conversationId: String?, list: List<Message>?)
    fun joinVideoChat(conversation: Conversation?, message: Message?)
    fun setConversationActive(conversationId: String?, active: Boolean)
    fun onActivityResult(result: ActivityResult?)
    fun proposeMeeting(conversation: Conversation?)
    fun requestVideoChat(conversation: Conversation?)
}
