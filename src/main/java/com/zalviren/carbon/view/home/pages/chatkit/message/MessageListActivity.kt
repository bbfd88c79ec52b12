/*
 * Screen for one conversation. Its builder puts the conversation id into the intent, readArguments
 * reads it back, and initViews adds the message list fragment for that id on first creation.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message

import android.content.Intent
import android.os.Bundle
import com.drarerex.frame.view.activity.BaseActivity
import com.drarerex.frame.view.activity.BaseActivityPresenter
import com.drarerex.frame.view.base.BaseView
import com.zalviren.carbon.R

/**
 * A conversation on a screen of its own; the screens it opens stack in the same container.
 */
class MessageListActivity : BaseActivity<BaseView, BaseActivityPresenter<BaseView>>() {

    /**
     * Empty until readArguments runs, and still empty if the extra is absent.
     */
    private var conversationId = ""

    override fun getLayoutId(): Int = R.layout.activity_chat

    override fun readArguments(extras: Bundle) {
        conversationId = extras.getString(EXTRA_CONVERSATION_ID, "")
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // On restore the fragment manager brings the list back, so adding it again would stack a
        // second copy.
        if (savedInstanceState == null) {
            addFragment(R.id.C_Y_BACKSTACK_CHAT, MessageListToolbarFragment.Builder().withConversationId(conversationId).build())
        }
    }

    class Builder : BaseActivity.CoreBuilder<Builder, MessageListActivity>() {
        private var conversationId = ""

        fun withConversationId(conversationId: String): Builder {
            this.conversationId = conversationId
            return this
        }

        override fun getActivityClass(): Class<MessageListActivity> = MessageListActivity::class.java

        override fun prepareIntent(intent: Intent): Intent = super.prepareIntent(intent).putExtra(EXTRA_CONVERSATION_ID, conversationId)
    }

    companion object {
        /**
         * Private, so only this activity's builder and readArguments use the key.
         */
        private const val EXTRA_CONVERSATION_ID = "conversationId"
    }
}
