/*
 * Screen that posts a meeting request. The builder sets the chat component, conversation and
 * invited user, initBeforeCreate injects the chat service, and the send button posts the note. The
 * posted message goes out on the presenters' event bus, where
 * MessageListToolbarPresenterImpl.onMessageSent can add it to the open list. The screen then
 * closes.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.meeting

import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.drarerex.frame.extension.addVariable
import com.drarerex.frame.model.VariableHolder
import com.drarerex.frame.provider.helper.Logger
import com.drarerex.frame.provider.helper.ResourceHelper
import com.drarerex.frame.view.base.BasePresenterImpl
import com.drarerex.frame.view.fragment.BaseFragment
import com.drarerex.frame.view.fragment.toolbar.SimpleToolbarFragment
import com.zalviren.carbon.R
import com.zalviren.carbon.dagger.controller.home.chat.ChatSubComponent
import com.zalviren.carbon.provider.network.service.ChatService
import com.zalviren.carbon.view.home.pages.chatkit.conversation.ConversationListToolbarFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * Proposes a meeting to a member of a conversation: the note written here goes as a meeting
 * request message.
 */
class RequestMeetingFragment : SimpleToolbarFragment() {

    @Inject
    lateinit var chatService: Single<ChatService>

    /**
     * Set only by the builder; without it, the component of ConversationListToolbarFragment is
     * used.
     */
    private var chatComponent: ChatSubComponent? = null
    private var conversationId = ""
    private var userId: Long = 0

    override fun getLayoutId(): Int = R.layout.fragment_request_meeting

    override fun getTitle(): String = ResourceHelper.getString(R.string.request_meeting_title)

    override fun getNavigationIconRes(): Int = R.drawable.ic_navigation_fragment

    override fun onNavigationClick() = goBackActivity()

    override fun initBeforeCreate() {
        (chatComponent ?: ConversationListToolbarFragment.getChatComponent()).inject(this)
    }

    /**
     * Both the conversation id and the invited user id are handed over with setters that write
     * them back.
     */
    override fun collectVariables(): List<VariableHolder> {
        val variables = super.collectVariables()!!
        variables.addVariable(conversationId) { conversationId = it }
        variables.addVariable(userId) { userId = it }
        return variables
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.request_meeting_send).setOnClickListener {
            // The note is read at tap time, so the text typed last is what is sent.
            val note = view.findViewById<EditText>(R.id.request_meeting_note).text.toString()
            addDisposable(chatService.flatMap {
                // The body carries the note as text and the invited user under meeting.userId. An
                // answer with no emission or with several goes to the error branch.
                it.postMessage(conversationId, mapOf("type" to 3, "text" to note, "meeting" to mapOf("userId" to userId))).singleOrError()
            }.observeOn(AndroidSchedulers.mainThread()).subscribe({
                // The message is posted before the screen closes, so a listening chat list can add
                // it; a null body throws on !!.
                BasePresenterImpl.eventBus.post(it.get()!!)
                goBackActivity()
            }, {
                Logger.e(className, "request meeting: ", it)
                // On failure the screen stays open with the note still typed, so the user can send
                // again.
                showErrorSnackbarRes(R.string.chat_error)
            }))
        }
    }

    class Builder : BaseFragment.CoreBuilder<Builder, RequestMeetingFragment>() {
        private var chatComponent: ChatSubComponent? = null
        private var conversationId = ""
        private var userId: Long = 0

        override fun getFragmentClass(): Class<RequestMeetingFragment> = RequestMeetingFragment::class.java

        /**
         * The base builder creates the fragment, then the conversation, user and component set
         * here are copied onto it.
         */
        override fun build(): RequestMeetingFragment = super.build().also {
            it.chatComponent = chatComponent
            it.conversationId = conversationId
            it.userId = userId
        }

        fun withChatComponent(chatComponent: ChatSubComponent?): Builder {
            this.chatComponent = chatComponent
            return this
        }

        fun withConversationId(conversationId: String): Builder {
            this.conversationId = conversationId
            return this
        }

        fun withUserId(userId: Long): Builder {
            this.userId = userId
            return this
        }
    }
}
