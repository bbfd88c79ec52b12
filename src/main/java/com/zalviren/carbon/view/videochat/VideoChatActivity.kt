/*
 * Hosts a single video chat fragment in its own activity. The Builder puts the video chat and
 * conversation ids into the launch intent as extras. readArguments reads them back, and initViews
 * passes them to a new VideoChatFragment.
 */
package com.zalviren.carbon.view.videochat

import android.content.Intent
import android.os.Bundle
import com.drarerex.frame.view.activity.BaseActivity
import com.drarerex.frame.view.activity.BaseActivityPresenter
import com.drarerex.frame.view.base.BaseView
import com.zalviren.carbon.R

/**
 * A video chat on a screen of its own.
 */
class VideoChatActivity : BaseActivity<BaseView, BaseActivityPresenter<BaseView>>() {

    /**
     * Both default to the empty string, and they keep that value when the extras lack them.
     */
    private var videoChatId = ""
    private var conversationId = ""

    override fun getLayoutId(): Int = R.layout.activity_chat

    override fun readArguments(extras: Bundle) {
        // Bundle.getString with a default also returns the default when the stored value is null,
        // as it is when withVideoChatId was never called on the Builder.
        videoChatId = extras.getString(EXTRA_VIDEO_CHAT_ID, "")
        conversationId = extras.getString(EXTRA_CONVERSATION_ID, "")
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            addFragment(R.id.C_Y_BACKSTACK_CHAT, VideoChatFragment.Builder().withVideoChatId(videoChatId)
                .withConversationId(conversationId).build())
        }
    }

    class Builder : BaseActivity.CoreBuilder<Builder, VideoChatActivity>() {
        private var videoChatId: String? = null
        private var conversationId: String? = null

        fun withVideoChatId(videoChatId: String?): Builder {
            this.videoChatId = videoChatId
            return this
        }

        fun withConversationId(conversationId: String?): Builder {
            this.conversationId = conversationId
            return this
        }

        override fun getActivityClass(): Class<VideoChatActivity> = VideoChatActivity::class.java

        override fun prepareIntent(intent: Intent): Intent = super.prepareIntent(intent)
            .putExtra(EXTRA_VIDEO_CHAT_ID, videoChatId).putExtra(EXTRA_CONVERSATION_ID, conversationId)
    }

    companion object {
        private const val EXTRA_VIDEO_CHAT_ID = "videoChatId"
        private const val EXTRA_CONVERSATION_ID = "conversationId"
    }
}
