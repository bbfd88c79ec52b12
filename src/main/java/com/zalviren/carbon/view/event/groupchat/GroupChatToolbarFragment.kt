/*
 * Toolbar fragment whose views Butter Knife binds from its layout: the multi-state container that
 * serves as its state layout, the message inputs, the message list and a scroll button. The title
 * comes from a string resource.
 */
package com.zalviren.carbon.view.event.groupchat

import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.drarerex.frame.provider.helper.ResourceHelper
import com.drarerex.frame.view.fragment.BaseFragment
import com.drarerex.frame.view.fragment.toolbar.SimpleToolbarFragment
import com.drarerex.frame.view.helper.MultiStateFrameLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.stfalcon.chatkit.messages.CountedMessageInput
import com.stfalcon.chatkit.view.ChatKitEditText
import com.zalviren.carbon.R

/**
 * The group chat of a stream item: its messages, the inputs and a button down to the latest
 * message.
 */
class GroupChatToolbarFragment : SimpleToolbarFragment() {

    /**
     * The bound fields are lateinit, so reading one before the view is bound throws.
     */
    @BindView(R.id.G5)
    lateinit var multiStateFrameLayoutGroupChat: MultiStateFrameLayout

    @BindView(R.id.K4)
    lateinit var messageInput: ChatKitEditText

    @BindView(R.id.v6)
    lateinit var recyclerGroupChat: RecyclerView

    @BindView(R.id.C0)
    lateinit var fabScrollBottom: FloatingActionButton

    @BindView(R.id.J4)
    lateinit var message: CountedMessageInput

    override fun getLayoutId(): Int = R.layout.fragment_group_chat_toolbar

    /**
     * Returns the bound container, so it may be called only after binding.
     */
    override fun getStateLayout(): MultiStateFrameLayout? = multiStateFrameLayoutGroupChat

    override fun getTitle(): String = ResourceHelper.getString(R.string.event_chat)

    /**
     * The chat's item and the group, category and session it belongs to: the panel shows its
     * messages without them.
     */
    class Builder : BaseFragment.CoreBuilder<Builder, GroupChatToolbarFragment>() {

        override fun getFragmentClass(): Class<GroupChatToolbarFragment> = GroupChatToolbarFragment::class.java

        fun setInteractorId(interactorId: Long) = this

        fun setGroupId(groupId: Long?) = this

        fun setCategoryId(categoryId: Long?) = this

        fun setSessionId(sessionId: Long?) = this
    }
}
