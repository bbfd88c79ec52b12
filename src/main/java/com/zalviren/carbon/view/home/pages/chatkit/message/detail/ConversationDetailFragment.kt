/*
 * Shows a conversation's title and member ids. The builder hands over the chat component and
 * conversation id, and initBeforeCreate injects the chat service. onViewCreated then fetches the
 * conversation once and fills two text views. collectVariables hands the id over with a setter,
 * and a failed fetch shows the chat error snackbar.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.detail

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.drarerex.frame.extension.addVariable
import com.drarerex.frame.model.VariableHolder
import com.drarerex.frame.provider.helper.Logger
import com.drarerex.frame.provider.helper.ResourceHelper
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
 * A conversation's details: its title and members.
 */
class ConversationDetailFragment : SimpleToolbarFragment() {

    @Inject
    lateinit var chatService: Single<ChatService>

    /**
     * Set only by the builder; when it is absent, ConversationListToolbarFragment's component is
     * used.
     */
    private var chatComponent: ChatSubComponent? = null
    private var conversationId: String? = null

    override fun getLayoutId(): Int = R.layout.fragment_conversation_detail

    override fun getTitle(): String = ResourceHelper.getString(R.string.action_details)

    override fun getNavigationIconRes(): Int = R.drawable.ic_navigation_fragment

    override fun onNavigationClick() = goBackActivity()

    /**
     * chatService is lateinit, so this injection must happen before onViewCreated reads it.
     */
    override fun initBeforeCreate() {
        (chatComponent ?: ConversationListToolbarFragment.getChatComponent()).inject(this)
    }

    override fun collectVariables(): List<VariableHolder> {
        val variables = super.collectVariables()!!
        // A missing id is handed over as an empty string, and the setter writes the value back
        // into the field.
        variables.addVariable(conversationId ?: "") { conversationId = it }
        return variables
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The id must be set, or !! throws. An answer with no emission or with several goes to the
        // error branch.
        addDisposable(chatService.flatMap { it.getConversation(conversationId!!).singleOrError() }
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                val conversation = it.get()!!
                view.findViewById<TextView>(R.id.conversation_title).text = conversation.getTitle()
                // The ids are joined with Kotlin's default separator: [3, 8] becomes "3, 8".
                view.findViewById<TextView>(R.id.conversation_members).text =
                    getString(R.string.conversation_members, conversation.getMemberIds().joinToString())
            }, {
                Logger.e(className, "conversation: ", it)
                showErrorSnackbarRes(R.string.chat_error)
            }))
    }

    class Builder : BaseFragment.CoreBuilder<Builder, ConversationDetailFragment>() {
        private var chatComponent: ChatSubComponent? = null
        private var conversationId: String? = null

        override fun getFragmentClass(): Class<ConversationDetailFragment> = ConversationDetailFragment::class.java

        /**
         * The base builder creates the fragment, then the values set through withChatComponent and
         * withConversationId are copied onto it.
         */
        override fun build(): ConversationDetailFragment = super.build().also {
            it.chatComponent = chatComponent
            it.conversationId = conversationId
        }

        fun withChatComponent(chatComponent: ChatSubComponent): Builder {
            this.chatComponent = chatComponent
            return this
        }

        fun withConversationId(conversationId: String?): Builder {
            this.conversationId = conversationId
            return this
        }
    }
}
