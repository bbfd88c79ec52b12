/*
 * What the chat presenter needs from its screen: dialogs, the conversation and its id, a launcher
 * for picking pictures, and changes to the message list.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView
import com.zalviren.carbon.model.chatkit.Conversation
import com.zalviren.carbon.model.chatkit.Message

interface MessageListToolbarView : BaseToolbarFragmentView {
    fun showProgressDialog(message: String?)
    fun hideProgressDialog()
    fun getConversation(): Conversation?
    fun getConversationId(): String?
    fun getActivityResultLauncher(): ActivityResultLauncher<Intent?>
    fun onMessageAdded(message: Message)
    /**
     * MessageListToolbarPresenterImpl ignores the returned Boolean.
     */
    fun onMessageUpdated(message: Message): Boolean
    fun onMessageRemoved(id: String)
    fun clearMessages()
    fun setConversation(conversation: Conversation)
    /**
     * userId is the member the meeting is proposed to, as chosen by proposeMeeting.
     */
    fun openRequestMeeting(userId: Long, conversationId: String)
    fun onMessagesLoaded(messages: List<Message>)
    fun refreshMessages()
}
