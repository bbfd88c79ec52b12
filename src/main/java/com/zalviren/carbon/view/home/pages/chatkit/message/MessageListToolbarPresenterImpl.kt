/*
 * Turns each chat screen action into a backend request through call. call resolves the service,
 * takes the one answer, returns to the main thread and hands the body to a view callback. The
 * first load fetches the conversation and a page of messages, and later pages come through
 * loadOlderMessages. Results reach the list through onMessageAdded, onMessageUpdated and
 * onMessageRemoved.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import androidx.activity.result.ActivityResult
import com.drarerex.frame.provider.helper.Logger
import com.google.common.eventbus.Subscribe
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl
import com.zalviren.carbon.R
import com.zalviren.carbon.model.chatkit.Conversation
import com.zalviren.carbon.model.chatkit.Message
import com.zalviren.carbon.model.response.CarbonObjectDocument
import com.zalviren.carbon.provider.manager.session.SessionManager
import com.zalviren.carbon.provider.network.service.ChatService
import com.zalviren.carbon.view.videochat.VideoChatActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * The chat's messages through the backend: pages of them newest first, sending, meetings, video
 * chats and pictures from the gallery or the camera.
 */
class MessageListToolbarPresenterImpl(private val service: Single<ChatService>, private val context: Context) :
    BaseToolbarFragmentPresenterImpl<MessageListToolbarView?>(), MessageListToolbarPresenter {

    /**
     * Sent as the limit of each getMessages call, so a page holds at most 20 messages.
     */
    override fun getPageSize(): Int = 20

    /**
     * A message sent from another screen of this conversation, such as a meeting request.
     */
    @Subscribe
    fun onMessageSent(message: Message) {
        // Messages for other conversations are dropped here, so they never enter this list.
        if (message.getConversationId() == view.getConversationId()) {
            view.onMessageAdded(message)
        }
    }

    /**
     * An answer with no emission or with several becomes an error. Errors are logged and go to
     * onError, which by default shows the chat error snackbar. onResult gets the document's body,
     * which may be null.
     */
    private fun <T> call(request: (ChatService) -> Observable<CarbonObjectDocument<T>>,
                         onError: () -> Unit = { view.showErrorSnackbarRes(R.string.chat_error) }, onResult: (T?) -> Unit) {
        addDisposable(service.flatMap { request(it).singleOrError() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onResult(it.get()) }, {
                Logger.e(className, "chat request: ", it)
                onError()
            }))
    }

    private fun postMessage(conversationId: String, body: Map<String, Any?>) =
        call({ it.postMessage(conversationId, body) }) { view.onMessageAdded(it!!) }

    override fun loadMessages(conversationId: String?, lastMessageTime: Long, startTimestamp: Long, firstTime: Boolean) {
        // Only the first load shows loading and fetches the conversation. That request and the
        // page request run side by side, so either answer may come first.
        if (firstTime) {
            view.showLoading()
            call({ it.getConversation(conversationId!!) }) { view.setConversation(it!!) }
        }
        loadOlderMessages(conversationId, lastMessageTime, startTimestamp)
    }

    override fun loadOlderMessages(conversationId: String?, lastMessageTime: Long, startTimestamp: Long) {
        // A failed page offers a retry instead of the snackbar, and a null body counts as an empty
        // page.
        call({ it.getMessages(conversationId!!, lastMessageTime, startTimestamp, getPageSize()) }, { view.showRetry() }) {
            view.onMessagesLoaded(it.orEmpty())
        }
    }

    override fun sendMessage(conversationId: String?, message: String?) {
        postMessage(conversationId!!, mapOf("type" to 1, "text" to message))
    }

    override fun respondToMeeting(conversationId: String?, message: Message?, accept: Boolean) {
        // Kotlin's map plus lets the answer's entries win: {"7": a} plus {"7": b, "9": c} gives
        // {"7": b, "9": c}. Once the current user's id is a key, IncomingMeetingReqViewHolder
        // hides Accept and Decline.
        call({ it.postMeetingResponse(conversationId!!, message!!.getId(), mapOf("accept" to accept)) }) {
            // The request carries the answer from now on, as the backend keeps it.
            view.onMessageUpdated(message!!.copy(actionMap = message.getActionMap() + it!!.getActionMap()))
            view.onMessageAdded(it)
        }
    }

    override fun deleteMessagesById(conversationId: String?, list: List<Message>?) {
        // One request per message, each removing only its own row; a null or empty list sends
        // nothing.
        list.orEmpty().forEach { message ->
            call({ it.deleteMessage(conversationId!!, message.getId()) }) { view.onMessageRemoved(message.getId()) }
        }
    }

    override fun joinVideoChat(conversation: Conversation?, message: Message?) {
        // No request is made here; the video chat id is null when the message or its video chat is
        // missing.
        VideoChatActivity.Builder().withVideoChatId(message?.getVideoChat()?.getId())
            .withConversationId(view.getConversationId()).start(context)
    }

    override fun setConversationActive(conversationId: String?, active: Boolean) {
        call({ it.putActive(conversationId!!, mapOf("active" to active)) }) { }
    }

    override fun openGallery() {
        view.getActivityResultLauncher().launch(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"))
    }

    override fun openCamera() {
        view.getActivityResultLauncher().launch(Intent(MediaStore.ACTION_IMAGE_CAPTURE))
    }

    /**
     * A picture taken or picked becomes an image message; a cancelled one is dropped.
     */
    override fun onActivityResult(result: ActivityResult?) {
        val uri = result?.data?.data
        // A cancel, or a result without a data URI, does nothing at all, not even the progress
        // dialog.
        if (result?.resultCode == Activity.RESULT_OK && uri != null) {
            view.showProgressDialog(null)
            val body = mapOf("type" to 2, "image" to mapOf("url" to uri.toString()))
            // Its own error handler closes the progress dialog on failure as well as on success.
            call({ it.postMessage(view.getConversationId()!!, body) }, {
                view.hideProgressDialog()
                view.showErrorSnackbarRes(R.string.chat_error)
            }) {
                view.hideProgressDialog()
                view.onMessageAdded(it!!)
            }
        }
    }

    override fun proposeMeeting(conversation: Conversation?) {
        // With members [5, 9] and current user 5 this picks 9; a null conversation, or one with no
        // other member, opens nothing.
        val userId = conversation?.getMemberIds()?.firstOrNull { it != SessionManager.getCurrentUser().getId() }
        if (userId != null) {
            view.openRequestMeeting(userId, conversation.getId())
        }
    }

    override fun requestVideoChat(conversation: Conversation?) {
        conversation?.let { postMessage(it.getId(), mapOf("type" to 6)) }
    }
}
