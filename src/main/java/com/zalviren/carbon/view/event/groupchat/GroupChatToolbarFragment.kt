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

    /**
     * The chat's item and the group, category and session it belongs to, set by the Builder.
     */
    private var interactorId: Long = 0
    private var groupId: Long? = null
    private var categoryId: Long? = null
    private var sessionId: Long? = null

    override fun getLayoutId(): Int = R.layout.fragment_group_chat_toolbar

    override fun getStateLayout(): MultiStateFrameLayout? = multiStateFrameLayoutGroupChat

    override fun getTitle(): String = ResourceHelper.getString(R.string.event_chat)

    class Builder : BaseFragment.CoreBuilder<Builder, GroupChatToolbarFragment>() {
        private var interactorId: Long = 0
        private var groupId: Long? = null
        private var categoryId: Long? = null
        private var sessionId: Long? = null

        override fun getFragmentClass(): Class<GroupChatToolbarFragment> = GroupChatToolbarFragment::class.java

        override fun build(): GroupChatToolbarFragment {
            val fragment: GroupChatToolbarFragment = super.build()!!
            fragment.interactorId = interactorId
            fragment.groupId = groupId
            fragment.categoryId = categoryId
            fragment.sessionId = sessionId
            return fragment
        }

        fun setInteractorId(interactorId: Long): Builder {
            this.interactorId = interactorId
            return this
        }

        fun setGroupId(groupId: Long?): Builder {
            this.groupId = groupId
            return this
        }

        fun setCategoryId(categoryId: Long?): Builder {
            this.categoryId = categoryId
            return this
        }

        fun setSessionId(sessionId: Long?): Builder {
            this.sessionId = sessionId
            return this
        }
    }
}
