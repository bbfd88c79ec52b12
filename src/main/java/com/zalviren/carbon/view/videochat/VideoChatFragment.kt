/*
 * Runs a conversation's video chat on top of the shared video chat fragment base. Before creation
 * it is injected from the chat component, which provides the presenter that createPresenter
 * returns. initViews then hands the video chat and conversation ids to that presenter, and the
 * resulting meeting configuration comes back through createGridFragment. When the base reports
 * that the chat observer was removed, a message list for the same conversation is shown as a
 * toolbar fragment.
 */
package com.zalviren.carbon.view.videochat

import com.amazonaws.services.chime.sdk.meetings.session.MeetingSessionConfiguration
import com.drarerex.frame.extension.addVariable
import com.drarerex.frame.model.VariableHolder
import com.zalviren.carbon.view.home.pages.chatkit.conversation.ConversationListToolbarFragment
import com.zalviren.carbon.view.home.pages.chatkit.message.MessageListToolbarFragment
import com.zalviren.carbon.view.videochat.base.BaseVideoChatFragment
import com.zalviren.carbon.view.videochat.base.BaseVideoChatFragmentView
import com.zalviren.carbon.view.videochat.base.grid.BaseVideoChatGridFragment
import javax.inject.Inject

/**
 * A conversation's video chat: the participants grid, and the conversation's chat as a panel.
 */
class VideoChatFragment : BaseVideoChatFragment<BaseVideoChatFragmentView, VideoChatPresenter>() {

    @Inject
    lateinit var presenterVideoChat: VideoChatPresenter

    private var videoChatId = ""
    private var conversationId = ""

    override fun initBeforeCreate() {
        // Must run before createPresenter, which returns the injected presenter; reading it before
        // injection would throw.
        ConversationListToolbarFragment.getChatComponent().inject(this)
    }

    override fun createPresenter(): VideoChatPresenter = presenterVideoChat

    override fun getMvpView(): BaseVideoChatFragmentView = this

    override fun collectVariables(): List<VariableHolder> {
        // The added holders write restored ids back into these fields.
        val variables = super.collectVariables()!!
        variables.addVariable(videoChatId) { videoChatId = it }
        variables.addVariable(conversationId) { conversationId = it }
        return variables
    }

    override fun initViews() {
        presenter.configure(videoChatId, conversationId)
    }

    override fun createGridFragment(meetingConfiguration: MeetingSessionConfiguration): BaseVideoChatGridFragment<*> =
        BaseVideoChatGridFragment<VideoChatFragment>().also { it.configuration = meetingConfiguration }

    override fun onObserverTypeRemoved(videoChatObserverType: String) {
        // "chat" matches the observer type that the presenter registers in configure.
        if (videoChatObserverType == "chat") {
            setToolbarFragment(MessageListToolbarFragment.Builder().withConversationId(conversationId).withFromVideoChat(true).build())
        }
    }

    class Builder : BaseVideoChatFragment.Builder<VideoChatFragment>() {
        private var videoChatId = ""
        private var conversationId = ""

        override fun getFragmentClass(): Class<VideoChatFragment> = VideoChatFragment::class.java

        /**
         * Copies the ids onto the new fragment; ids that were never set stay empty.
         */
        override fun build(): VideoChatFragment = super.build()!!.also {
            it.videoChatId = videoChatId
            it.conversationId = conversationId
        }

        fun withVideoChatId(videoChatId: String): Builder {
            this.videoChatId = videoChatId
            return this
        }

        fun withConversationId(conversationId: String): Builder {
            this.conversationId = conversationId
            return this
        }
    }
}
