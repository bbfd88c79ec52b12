/*
 * Runs a chat conversation screen on top of chatkit. It registers five custom message content
 * types, binds a MessagesListAdapter to the list, and asks the presenter for the first page. The
 * presenter then reports back through the view callbacks: messages loaded, added, updated or
 * removed, and the conversation itself. Each of these updates the adapter and switches the
 * multi-state layout between content and no-data. Paging keeps two pieces of shared state:
 * lastMessageTime is the cursor sent back on load-more and retry, and allLoaded stops further
 * requests. Builder fills in the arguments, and collectVariables hands them to the base class with
 * setters that write them back.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher

import butterknife.BindView

import com.zalviren.carbon.R
import com.zalviren.carbon.R2
import com.zalviren.carbon.dagger.controller.home.chat.ChatSubComponent
import com.zalviren.carbon.model.chatkit.Conversation
import com.zalviren.carbon.model.chatkit.Message
import com.zalviren.carbon.model.chatkit.entity.Action
import com.zalviren.carbon.model.chatkit.entity.Image
import com.zalviren.carbon.model.entity.FirestoreVideoChat
import com.zalviren.carbon.provider.helper.ChatHelper
import com.zalviren.carbon.provider.manager.session.SessionManager
import com.zalviren.carbon.view.home.pages.chatkit.conversation.ConversationListToolbarFragment
import com.zalviren.carbon.view.home.pages.chatkit.message.base.BaseMessageListToolbarFragment
import com.zalviren.carbon.view.home.pages.chatkit.message.detail.ConversationDetailFragment
import com.zalviren.carbon.view.home.pages.chatkit.message.holder.image.IncomingImageViewHolder
import com.zalviren.carbon.view.home.pages.chatkit.message.holder.image.OutgoingImageViewHolder
import com.zalviren.carbon.view.home.pages.chatkit.message.holder.meeting.request.IncomingMeetingReqViewHolder
import com.zalviren.carbon.view.home.pages.chatkit.message.holder.meeting.request.OutgoingMeetingReqViewHolder
import com.zalviren.carbon.view.home.pages.chatkit.message.holder.meeting.response.IncomingMeetingResponseViewHolder
import com.zalviren.carbon.view.home.pages.chatkit.message.holder.meeting.response.OutgoingMeetingResponseViewHolder
import com.zalviren.carbon.view.home.pages.chatkit.message.holder.text.IncomingTextViewHolder
import com.zalviren.carbon.view.home.pages.chatkit.message.holder.text.OutgoingTextViewHolder
import com.zalviren.carbon.view.home.pages.chatkit.message.holder.videochat.VideoChatRequestViewHolder
import com.zalviren.carbon.view.home.pages.chatkit.message.meeting.RequestMeetingFragment
import com.drarerex.frame.model.VariableHolder
import com.drarerex.frame.provider.helper.ActivityResultHelper
import com.drarerex.frame.provider.helper.Logger
import com.drarerex.frame.provider.utils.KeyboardUtils
import com.drarerex.frame.provider.utils.ListUtils
import com.drarerex.frame.provider.utils.NetworkUtil
import com.drarerex.frame.provider.utils.TextUtilsFrame
import com.drarerex.frame.provider.widget.FrameSingleObserver
import com.drarerex.frame.provider.widget.OnAsyncSetter
import com.drarerex.frame.provider.widget.dialog.FrameProgressDialog
import com.drarerex.frame.view.fragment.BaseFragment
import com.drarerex.frame.view.helper.ImageZoomActivity
import com.drarerex.frame.view.helper.MultiStateFrameLayout
import com.stfalcon.chatkit.messages.MessageHolders
import com.stfalcon.chatkit.messages.MessageInput
import com.stfalcon.chatkit.messages.MessagesList
import com.stfalcon.chatkit.messages.MessagesListAdapter

import javax.inject.Inject

import kotlin.jvm.JvmStatic

/**
 * Acts as the MVP view for MessageListToolbarPresenter and as the chatkit content checker,
 * load-more listener, input listener and selection listener. setupMessageList and
 * addInputListeners pass this instance to each of those registrations.
 */
class MessageListToolbarFragment :
    BaseMessageListToolbarFragment<MessageListToolbarView, MessageListToolbarPresenter>(),
    MessageListToolbarView {
    @BindView(R2.id.messagesList)
    lateinit var messagesList: MessagesList

    @BindView(R2.id.messageInput)
    lateinit var messageInput: MessageInput

    /**
     * Filled by getOrCreateChatComponent().inject in initBeforeCreate and handed out by
     * createPresenter, so injection must happen before the presenter is created.
     */
    @Inject
    lateinit var presenterMessageList: MessageListToolbarPresenter

    @BindView(R2.id.multiStateFrameLayoutMessageList)
    lateinit var multiStateFrameLayoutMessageList: MultiStateFrameLayout
    /**
     * Passed unchanged to every loadMessages and loadOlderMessages call. It defaults to 0 and is
     * set only through Builder or a restored VariableHolder.
     */
    private var startTimestamp: Long = 0
    /**
     * Holds a one-shot action. When the conversation arrives, "PROPOSE_MEETING" or
     * "REQUEST_VIDEO_CHAT" runs once and is then replaced with "SHOW"; any other value does
     * nothing.
     */
    private var action: String? = null
    /**
     * Paging cursor. It stays at Long.MAX_VALUE until a non-empty page arrives, then holds the
     * createdAt of the last message in the most recent page.
     */
    private var lastMessageTime = Long.MAX_VALUE
    /**
     * Set when a page is empty or shorter than the page size and never reset here, so load-more
     * requests stop for the rest of this instance's life.
     */
    private var allLoaded = false
    private var conversation: Conversation? = null
    private var memberCount = 2
    /**
     * At most one dialog is tracked, because showProgressDialog always hides the previous one
     * before creating another.
     */
    private var progressDialog: FrameProgressDialog? = null
    /**
     * Read once when the fragment is constructed. onMessageAdded compares it with each message's
     * sender id.
     */
    private val currentUserId = SessionManager.getCurrentUser().getId()
    private var conversationId: String?
    private var fromVideoChat: Boolean = false
    /**
     * Both callbacks forward the ActivityResult to presenter.onActivityResult, so the presenter
     * gets the result whichever setter fires.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent?> = ActivityResultHelper.registerForResult(
        this,
        object : OnAsyncSetter<ActivityResult>() {
            public override fun onValueSet(result: ActivityResult) {
                presenter.onActivityResult(result)
            }
        },
        object : OnAsyncSetter<ActivityResult>() {
            public override fun onValueSet(result: ActivityResult) {
                presenter.onActivityResult(result)
            }
        })

    /**
     * conversationId starts empty until Builder.build or a restored VariableHolder sets it.
     */
    init {
        conversationId = ""
    }

    /**
     * Adds four entries to the base list: conversationId, startTimestamp, action and
     * fromVideoChat. Each setter casts its input back to the field's type, so a stored value of
     * another type throws ClassCastException when written back. The cast for action allows null.
     */
    protected override fun collectVariables(): MutableList<VariableHolder> {
        val variableHolders = super.collectVariables()
        variableHolders.add(VariableHolder(conversationId, object : OnAsyncSetter<Any>() {
            public override fun onValueSet(input: Any) {
                conversationId = input as String
            }
        }))
        variableHolders.add(VariableHolder(startTimestamp, object : OnAsyncSetter<Any>() {
            public override fun onValueSet(input: Any) {
                startTimestamp = input as Long
            }
        }))
        variableHolders.add(VariableHolder(action, object : OnAsyncSetter<Any?>() {
            public override fun onValueSet(input: Any) {
                action = input as String?
            }
        }))
        variableHolders.add(VariableHolder(fromVideoChat, object : OnAsyncSetter<Any>() {
            public override fun onValueSet(input: Any) {
                fromVideoChat = input as Boolean
            }
        }))
        return variableHolders
    }

    /**
     * An empty subtitle is returned whatever the conversation is.
     */
    protected override fun getSubtitle(): String? = ""

    /**
     * The reference is cleared after dismissing, so a second call, or a call with no dialog shown,
     * does nothing.
     */
    override fun hideProgressDialog() {
        val dialog = progressDialog
        if (dialog != null) {
            dialog.dismiss()
            progressDialog = null
        }
    }

    protected override fun getLayoutId(): Int = R.layout.fragment_message_list

    /**
     * An empty list is dropped here and the presenter is not called.
     */
    protected override fun deleteMessages(deletionList: List<Message>) {
        if (ListUtils.isNotEmpty(deletionList)) {
            presenter.deleteMessagesById(conversationId, deletionList)
        }
    }

    /**
     * Sets the no-data icon, no-data text and error text each time the layout is requested, then
     * returns the same bound instance.
     */
    protected override fun getStateLayout(): MultiStateFrameLayout {
            multiStateFrameLayoutMessageList.setNoDataIcon(-1)
            multiStateFrameLayoutMessageList.setNoDataText("")
            multiStateFrameLayoutMessageList.setErrorText(R.string.message_list_error)
            return multiStateFrameLayoutMessageList
        }

    override fun getConversation(): Conversation? {
        return conversation
    }

    override fun getConversationId(): String? {
        return conversationId
    }

    /**
     * Any open dialog is dismissed first, so at most one progress dialog is tracked. If no dialog is
     * created, progressDialog stays null.
     */
    override fun showProgressDialog(message: String?) {
        // showContent is overridden to run showEmptyState afterwards, so with an empty adapter the
        // layout falls back to no-data before the dialog appears.
        showContent()
        hideProgressDialog()
        val dialog: FrameProgressDialog? = dialogManager.createProgressDialog(getBaseActivity())
        if (dialog != null) {
            if (TextUtilsFrame.isNotEmpty(message)) {
                dialog.setMessage(message)
            }
            dialog.show()
            progressDialog = dialog
        }
    }

    protected override fun createPresenter(): MessageListToolbarPresenter? {
        return presenterMessageList
    }

    override fun getActivityResultLauncher(): ActivityResultLauncher<Intent?> {
        return activityResultLauncher
    }

    protected override fun getMvpView(): MessageListToolbarView? = this

    /**
     * chatkit's addToStart takes a scroll flag, so the list scrolls to the newest message only
     * when the current user sent it.
     */
    @Synchronized
    override fun onMessageAdded(message: Message) {
        getAdapter().addToStart(message, currentUserId == message.getSenderId())
        showContentIfNotEmpty()
    }

    /**
     * Returns true only when the adapter found and replaced a message with the same id. The
     * content state is refreshed only in that case.
     */
    @Synchronized
    override fun onMessageUpdated(message: Message): Boolean {
        val isUpdated: Boolean = getAdapter().update(message)
        Logger.d(className, "onMessageUpdate: isUpdated: " + isUpdated)
        if (isUpdated) {
            showContentIfNotEmpty()
        }
        return isUpdated
    }

    /**
     * Injection goes through the component cached in the companion object, which fills
     * presenterMessageList before createPresenter reads it.
     */
    protected override fun initBeforeCreate() {
        super.initBeforeCreate()
        getOrCreateChatComponent().inject(this)
    }

    /**
     * chatkit clears the input field only when this returns true. While offline the text stays in
     * place and a snackbar explains why.
     */
    override fun onSubmit(input: CharSequence): Boolean {
        if (NetworkUtil.isConnected()) {
            presenter.sendMessage(conversationId, input.toString())
            return true
        } else {
            showErrorSnackbarRes(R.string.no_internet_connection)
            return false
        }
    }

    override fun onNavigationClick() {
        super.onNavigationClick()
        getBaseActivity().onBackPressed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupMessageList()
        addInputListeners()
    }

    /**
     * The conversation is marked active while the screen is visible and inactive once it is
     * hidden, always with the current conversationId.
     */
    override fun onScreenVisible() {
        super.onScreenVisible()
        presenter.setConversationActive(conversationId, true)
    }

    override fun onScreenHidden() {
        super.onScreenHidden()
        presenter.setConversationActive(conversationId, false)
    }

    /**
     * Listeners are detached before super.onDestroyView, while the bound messageInput is still
     * reachable.
     */
    override fun onDestroyView() {
        removeInputListeners()
        super.onDestroyView()
    }

    override fun onRetry() {
        super.onRetry()
        // Retrying reuses the current cursor. It reloads the page after the last loaded message
        // instead of starting over, and the conversation too while it is missing.
        presenter.loadMessages(conversationId, lastMessageTime, startTimestamp, conversation == null)
    }

    override fun clearMessages() {
        getAdapter().clear()
    }

    /**
     * The member count and any pending action are handled at once. The toolbar title is resolved
     * asynchronously and set only when the single succeeds, and its subscription goes to
     * addDisposable.
     */
    override fun setConversation(conversation: Conversation) {
        Logger.d(className, "setConversation() called with: baseConversation = [$conversation]")
        this.conversation = conversation
        memberCount = conversation.getMemberIds().size
        handlePendingAction(conversation)
        addDisposable(
            ChatHelper.getConversationTitle(conversation).subscribeWith(object : FrameSingleObserver<String>() {
                public override fun onSuccess(title: String) {
                    super.onSuccess(title)
                    setToolbarTitle(title)
                }
            })
        )
    }

    /**
     * Hides the keyboard, then pushes RequestMeetingFragment into the chat back-stack container
     * for the given user and conversation.
     */
    override fun openRequestMeeting(userId: Long, conversationId: String) {
        KeyboardUtils.hideKeyboard(getBaseActivity())
        addFragmentToParent(
            R.id.C_Y_BACKSTACK_CHAT,
            RequestMeetingFragment.Builder()
                .setContainerId(R.id.C_Y_BACKSTACK_CHAT)
                .withChatComponent(chatComponent)
                .withConversationId(conversationId)
                .withUserId(userId)
                .build()
        )
    }

    override fun onMessagesLoaded(messages: List<Message>) {
        if (ListUtils.isNotEmpty(messages)) {
            // The cursor is taken from the last element of the page. For a page whose last message
            // has createdAt 5000, the next load-more or retry passes 5000.
            lastMessageTime = messages.get(messages.size - 1).getCreatedAtLong()
            getAdapter().addToEnd(messages, false)
            // A short page means there is nothing older to fetch. For example, with a page size of
            // 20 and 7 results, allLoaded becomes true and onLoadMore stops calling the
            // presenter.
            if (messages.size < presenter.getPageSize()) {
                allLoaded = true
            }
        } else {
            allLoaded = true
        }
        // Runs for empty and non-empty pages alike, so the first empty response switches the
        // layout to no-data.
        updateViewState()
    }

    /**
     * Every switch to content re-checks emptiness, so an empty adapter ends in the no-data state
     * even when content was requested.
     */
    override fun showContent() {
        super.showContent()
        showEmptyState()
    }

    // Decides which registered holder type renders a message
    override fun hasContentFor(message: Message, type: Byte): Boolean {
        val messageType = message.getType()
        // Content type 6 matches message type 6 only when its video chat has an id. As a side
        // effect, the fragment's fromVideoChat flag is copied onto that video chat.
        if (type == 6.toByte() && 6 == messageType) {
            val videoChat: FirestoreVideoChat? = message.getVideoChat()
            val hasVideoChat = videoChat?.getId() != null
            if (hasVideoChat) {
                videoChat?.setFromVideoChat(fromVideoChat)
            }
            return hasVideoChat
        }
        // Content type 1 is the meeting request: message type 3 with a non-null meeting.
        if (type == 1.toByte() && 3 == messageType) {
            return message.getMeeting() != null
        }
        // Content type 2 needs an action keyed by the sender's id whose result holds a
        // "meeting_response" entry. chatkit takes the first registered content type whose check
        // passes, and type 2 is registered before type 3, so type-1 messages with such a response
        // go here and the rest fall through to text.
        if (type == 2.toByte() && 1 == messageType) {
            val senderAction: Action? = message.getActionMap().get(message.getSenderId().toString())
            return senderAction != null && (senderAction.getResult().get("meeting_response") as Boolean?) != null
        }
        if (type == 3.toByte() && 1 == messageType) {
            // Content type 3 accepts every message of type 1 that reaches it, which makes it the
            // text fallback.
            return true
        }
        // Content type 4 is the image holder for message type 2. A message matching none of the
        // checks is left to chatkit's default holders.
        return type == 4.toByte() && 2 == messageType
    }

    override fun showOptions() {
        // The menu depends on member count: 2 gives the full menu, 3 to 13 the medium one, and
        // more than 13 the short one. A count below 2 also falls into the medium branch.
        // memberCount stays 2 until setConversation runs, so the full menu shows before the
        // conversation is known.
        if (memberCount == 2) {
            showOptionsDialog(
                R.array.chat_options_full,
                DialogInterface.OnClickListener { dialog: DialogInterface, which: Int ->
                    handleFullOptionClick(
                        this,
                        dialog,
                        which
                    )
                })
        } else if (memberCount <= 13) {
            showOptionsDialog(
                R.array.chat_options_medium,
                DialogInterface.OnClickListener { dialog: DialogInterface, which: Int ->
                    handleMediumOptionClick(
                        this,
                        dialog,
                        which
                    )
                })
        } else {
            showOptionsDialog(
                R.array.chat_options_short,
                DialogInterface.OnClickListener { dialog: DialogInterface, which: Int ->
                    handleShortOptionClick(
                        this,
                        dialog,
                        which
                    )
                })
        }
    }

    /**
     * page and totalItemsCount are only logged. The request is driven by lastMessageTime and
     * allLoaded alone.
     */
    override fun onLoadMore(page: Int, totalItemsCount: Int) {
        Logger.d(className, "onLoadMore() called with: page = [$page], totalItemsCount = [$totalItemsCount]")
        if (!allLoaded) {
            presenter.loadOlderMessages(conversationId, lastMessageTime, startTimestamp)
        }
    }

    /**
     * After removal, an empty adapter switches the layout to no-data; a non-empty one is left in
     * its current state.
     */
    @Synchronized
    override fun onMessageRemoved(id: String) {
        Logger.d(className, "onMessageRemove() called with: id = [$id]")
        getAdapter().deleteById(id)
        showEmptyState()
    }

    /**
     * The details item pushes ConversationDetailFragment with the component taken straight from
     * ConversationListToolbarFragment, not from the companion cache. Every other item goes to the
     * base class.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.getItemId() == R.id.action_details) {
            Logger.d(className, "onMenuItemClick: action_details has been clicked")
            KeyboardUtils.hideKeyboard(getBaseActivity())
            addFragmentToParent(
                R.id.C_Y_BACKSTACK_CHAT,
                ConversationDetailFragment.Builder()
                    .setContainerId(R.id.C_Y_BACKSTACK_CHAT)
                    .withChatComponent(ConversationListToolbarFragment.getChatComponent())
                    .withConversationId(conversationId)
                    .build()
            )
            return true
        }
        return super.onMenuItemClick(item)
    }

    /**
     * Inside MessageListActivity the base menu is used; in any other host -1 is returned in its
     * place.
     */
    protected override fun getMenuRes(): Int {
        return if (isHostedInActivity()) super.getMenuRes() else -1
    }

    /**
     * Besides choosing the icon, this sets the toolbar's navigation content description as a side
     * effect on every call.
     */
    protected override fun getNavigationIconRes(): Int {
            val navIconRes: Int
            if (isHostedInActivity()) {
                toolbar.setNavigationContentDescription(R.string.navigation_description_activity)
                navIconRes = R.drawable.ic_navigation_activity
            } else {
                toolbar.setNavigationContentDescription(R.string.navigation_description_fragment)
                navIconRes = R.drawable.ic_navigation_fragment
            }
            return navIconRes
        }

    /**
     * An empty adapter leaves the state layout unchanged, so this only ever moves toward content.
     */
    @Synchronized
    private fun showContentIfNotEmpty() {
        if (getAdapter().getItemCount() > 0) {
            showContent()
            refreshMessages()
        }
    }

    /**
     * A null action, "SHOW" or any other value does nothing. The two known actions pass the given
     * conversation to the presenter.
     */
    @Synchronized
    private fun handlePendingAction(conversation: Conversation) {
        if ("PROPOSE_MEETING" == action) {
            // Preventing multiple processing
            action = "SHOW"
            presenter.proposeMeeting(conversation)
        } else if ("REQUEST_VIDEO_CHAT" == action) {
            // Preventing multiple processing
            action = "SHOW"
            presenter.requestVideoChat(conversation)
        }
    }

    /**
     * This only ever moves toward no-data; a non-empty adapter is left untouched.
     */
    @Synchronized
    private fun showEmptyState() {
        if (getAdapter().getItemCount() < 1) {
            showNoData()
            refreshMessages()
        }
    }

    /**
     * Unlike the two one-way helpers above, this picks content or no-data from the item count and
     * always refreshes.
     */
    @Synchronized
    private fun updateViewState() {
        if (getAdapter().getItemCount() > 0) {
            showContent()
        } else {
            showNoData()
        }
        refreshMessages()
    }

    /**
     * Rebinds every row through notifyDataSetChanged rather than item-level notifications.
     */
    @Synchronized
    override fun refreshMessages() {
        getAdapter().notifyDataSetChanged()
    }

    private fun removeInputListeners() {
        messageInput.setInputListener(null)
        messageInput.setTypingListener(null)
        messageInput.setAttachmentsListener(null)
    }

    private fun isHostedInActivity(): Boolean {
        return getBaseActivity() is MessageListActivity
    }

    /**
     * Each content-type byte registered here must match a branch in hasContentFor, because this
     * fragment is passed as the checker for all of them. The adapter is set up before the first
     * loadMessages, so presenter callbacks find it in place.
     */
    private fun setupMessageList() {
        val holders: MessageHolders? = MessageHolders()
            .registerContentType(
                6.toByte(),
                VideoChatRequestViewHolder::class.java, R.layout.item_incoming_video_chat_request,
                VideoChatRequestViewHolder::class.java, R.layout.item_outgoing_video_chat_request,
                this
            )
            .registerContentType(
                1.toByte(),
                IncomingMeetingReqViewHolder::class.java, R.layout.item_incoming_meeting_request,
                OutgoingMeetingReqViewHolder::class.java, R.layout.item_outgoing_meeting_request,
                this
            )
            .registerContentType(
                2.toByte(),
                IncomingMeetingResponseViewHolder::class.java, R.layout.item_incoming_meeting_response,
                OutgoingMeetingResponseViewHolder::class.java, R.layout.item_outgoing_meeting_response,
                this
            )
            .registerContentType(
                3.toByte(),
                IncomingTextViewHolder::class.java, R.layout.item_incoming_text_message,
                OutgoingTextViewHolder::class.java, R.layout.item_outgoing_text_message,
                this
            )
            .registerContentType(
                4.toByte(),
                IncomingImageViewHolder::class.java, R.layout.item_incoming_image_message,
                OutgoingImageViewHolder::class.java, R.layout.item_outgoing_image_message,
                this
            )
        setAdapter(
            MessagesListAdapter<Message>(
                getImageLoader(),
                holders,
                getMessageDateFormatter()
            )
        )
        // Wires load-more, selection mode, message clicks and per-button clicks to this fragment
        // before the adapter is attached to the list.
        getAdapter().setLoadMoreListener(this)
        getAdapter().enableSelectionMode(this)
        // Every message click goes through handleImageClick, which acts only on image messages.
        getAdapter().setOnMessageClickListener { message: Message ->
            handleImageClick(
                this,
                message
            )
        }
        // Clicks on button_accept, button_decline and button_join_video_chat inside any holder's
        // view are matched by view id and forwarded with the bound message.
        getAdapter().registerViewClickListener(
            R.id.button_accept,
            MessagesListAdapter.OnMessageViewClickListener { view: View, message: Message ->
                handleAcceptClick(
                    this,
                    view,
                    message
                )
            })
        getAdapter().registerViewClickListener(
            R.id.button_decline,
            MessagesListAdapter.OnMessageViewClickListener { view: View, message: Message ->
                handleDeclineClick(
                    this,
                    view,
                    message
                )
            })
        getAdapter().registerViewClickListener(
            R.id.button_join_video_chat,
            MessagesListAdapter.OnMessageViewClickListener { view: View, message: Message ->
                handleJoinVideoClick(
                    this,
                    view,
                    message
                )
            })
        messagesList.setAdapter(getAdapter())
        // firstTime is true, so the conversation is requested along with the first page, using the
        // current cursor and startTimestamp.
        presenter.loadMessages(conversationId, lastMessageTime, startTimestamp, true)
    }

    private fun addInputListeners() {
        messageInput.setInputListener(this)
        messageInput.setTypingListener(this)
        messageInput.setAttachmentsListener(this)
    }

    /**
     * Accept and decline share this path and differ only in the flag passed to the presenter.
     */
    private fun respondToMessage(message: Message, accept: Boolean) {
        presenter.respondToMeeting(conversationId, message, accept)
    }

    /**
     * The dialog is shown at once. The listener receives the tapped item's index in the given
     * string array as which.
     */
    private fun showOptionsDialog(
        itemsId: Int,
        listener: DialogInterface.OnClickListener?
    ): AlertDialog? {
        return AlertDialog.Builder(getBaseActivity())
            .setItems(itemsId, listener)
            .show()
    }

    /**
     * withConversationId must be called before build. Otherwise the lateinit field throws
     * UninitializedPropertyAccessException.
     */
    class Builder : BaseFragment.CoreBuilder<Builder?, MessageListToolbarFragment>() {
        private lateinit var conversationId: String
        private var startTimestamp: Long = 0
        private var action: String? = null
        private var fromVideoChat: Boolean = false

        protected override fun getFragmentClass(): Class<MessageListToolbarFragment> = MessageListToolbarFragment::class.java

        /**
         * super.build creates the fragment, then the collected fields are copied onto it. Reading
         * the unset lateinit conversationId here is what throws.
         */
        public override fun build(): MessageListToolbarFragment {
            val fragment: MessageListToolbarFragment = super.build()
            fragment.conversationId = conversationId
            fragment.startTimestamp = startTimestamp
            fragment.action = action
            fragment.fromVideoChat = fromVideoChat
            return fragment
        }

        fun withConversationId(conversationId: String): Builder {
            this.conversationId = conversationId
            return this
        }

        fun withAction(action: String?): Builder {
            this.action = action
            return this
        }

        fun withFromVideoChat(fromVideoChat: Boolean): Builder {
            this.fromVideoChat = fromVideoChat
            return this
        }

        /**
         * Left unset, the fragment receives 0.
         */
        fun withStartTimestamp(startTimestamp: Long): Builder {
            this.startTimestamp = startTimestamp
            return this
        }
    }

    /**
     * The component is kept in a static field, so every instance shares it and it is never
     * replaced once set.
     */
    companion object {
        private var chatComponent: ChatSubComponent? = null

        /**
         * Synchronized, so concurrent first calls store a single component. The first call copies
         * it from ConversationListToolbarFragment.
         */
        @JvmStatic
        @Synchronized
        fun getOrCreateChatComponent(): ChatSubComponent {
            val existing: ChatSubComponent? = chatComponent
            if (existing != null) {
                return existing
            } else {
                val created: ChatSubComponent = ConversationListToolbarFragment.getChatComponent()
                chatComponent = created
                return created
            }
        }

        /**
         * Only a type-2 message with a non-null image opens the zoom screen with the image URL;
         * every other click does nothing.
         */
        private fun handleImageClick(fragment: MessageListToolbarFragment, message: Message) {
            if (message.getType() == 2) {
                val image: Image? = message.getImage()
                if (image != null) {
                    ImageZoomActivity.Builder()
                        .setImageUrl(image.getUrl())
                        .start(fragment.getBaseActivity())
                }
            }
        }

        private fun handleAcceptClick(
            fragment: MessageListToolbarFragment,
            view: View,
            message: Message
        ) {
            Logger.d(
                fragment.className,
                "onMessageViewClick() accept called with: view = [$view], message = [$message]"
            )
            fragment.respondToMessage(message, true)
        }

        private fun handleDeclineClick(
            fragment: MessageListToolbarFragment,
            view: View,
            message: Message
        ) {
            Logger.d(
                fragment.className,
                "onMessageViewClick() decline called with: view = [$view], message = [$message]"
            )
            fragment.respondToMessage(message, false)
        }

        /**
         * Passes the current conversation, which is still null if setConversation has not run yet.
         */
        private fun handleJoinVideoClick(
            fragment: MessageListToolbarFragment,
            view: View,
            message: Message
        ) {
            Logger.d(
                fragment.className,
                "onMessageViewClick() join video chat called with: view = [$view], message = [$message]"
            )
            fragment.presenter.joinVideoChat(fragment.getConversation(), message)
        }

        /**
         * Indices 0 to 3 map to gallery, camera, propose meeting and video chat, in the order of
         * chat_options_full. Any other index does nothing.
         */
        private fun handleFullOptionClick(
            fragment: MessageListToolbarFragment,
            dialog: DialogInterface,
            which: Int
        ) {
            when (which) {
                0 -> fragment.presenter.openGallery()
                1 -> fragment.presenter.openCamera()
                2 -> fragment.presenter.proposeMeeting(fragment.conversation)
                3 -> fragment.presenter.requestVideoChat(fragment.getConversation())
            }
        }

        /**
         * Here index 2 is video chat, not propose meeting, so this mapping must follow
         * chat_options_medium and not the full array.
         */
        private fun handleMediumOptionClick(
            fragment: MessageListToolbarFragment,
            dialog: DialogInterface,
            which: Int
        ) {
            when (which) {
                0 -> fragment.presenter.openGallery()
                1 -> fragment.presenter.openCamera()
                2 -> fragment.presenter.requestVideoChat(fragment.getConversation())
            }
        }

        /**
         * Only gallery and camera exist in the short menu; any other index does nothing.
         */
        private fun handleShortOptionClick(
            fragment: MessageListToolbarFragment,
            dialog: DialogInterface,
            which: Int
        ) {
            when (which) {
                0 -> fragment.presenter.openGallery()
                1 -> fragment.presenter.openCamera()
            }
        }
    }
}
