/*
 * Shows one wall post with its author header, caption, image, like and comment counts and an
 * embedded comment list, and lets the user like, comment on, report or delete it. The Builder
 * hands the post, event id, timezone and a scroll-to-comment flag to the fragment, while injection
 * in initBeforeCreate supplies the presenter and telemetry through a detail subcomponent chained
 * off a wall-list component. If a post is already held, onViewCreated binds it at once through
 * setupPostView; otherwise the presenter fetches it by postId and calls back. bindPost and the
 * commentListHidden flag together decide whether the comment fragment is rebuilt or only shown a
 * load-new-comments banner.
 */
package com.zalviren.carbon.view.home.pages.events.wall.detail

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import butterknife.OnClick
import com.zalviren.carbon.R
import com.zalviren.carbon.R2
import com.zalviren.carbon.dagger.controller.home.wall.WallListModule
import com.zalviren.carbon.dagger.controller.home.wall.WallListSubComponent
import com.zalviren.carbon.dagger.controller.home.wall.detail.WallPostDetailModule
import com.zalviren.carbon.dagger.controller.home.wall.detail.WallPostDetailSubComponent
import com.zalviren.carbon.model.entity.Post
import com.zalviren.carbon.model.entity.Profile
import com.zalviren.carbon.provider.helper.AttendeeHelper
import com.zalviren.carbon.provider.helper.ChatHelper
import com.zalviren.carbon.provider.manager.dialog.CarbonDialogManager
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener
import com.zalviren.carbon.view.home.HomeActivity
import com.zalviren.carbon.view.home.pages.events.attendee.dialog.ProfileDialogFragment
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment
import com.zalviren.carbon.view.home.pages.events.wall.comment.CommentListFragment
import com.zalviren.carbon.view.home.pages.events.wall.likerlist.LikerListToolbarFragment
import com.bumptech.glide.request.RequestOptions
import com.drarerex.frame.extension.addVariable
import com.drarerex.frame.model.AccessibilityImageUrlHolder
import com.drarerex.frame.model.VariableHolder
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter
import com.drarerex.frame.provider.builder.BottomSheetBuilder
import com.drarerex.frame.provider.helper.AccessibilityHelper
import com.drarerex.frame.provider.helper.BreadcrumbHelper
import com.drarerex.frame.provider.helper.Logger
import com.drarerex.frame.provider.helper.ResourceHelper
import com.drarerex.frame.provider.manager.GlideProvider
import com.drarerex.frame.provider.utils.DateHelper
import com.drarerex.frame.provider.utils.KeyboardUtils
import com.drarerex.frame.provider.utils.TextUtilsFrame
import com.drarerex.frame.provider.utils.ViewUtils
import com.drarerex.frame.view.fragment.BaseFragment
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment
import com.drarerex.frame.view.helper.ImageZoomActivity
import com.drarerex.frame.view.helper.MultiStateFrameLayout
import javax.inject.Inject

class WallPostDetailToolbarFragment : BaseToolbarFragment<WallPostDetailView, WallPostDetailPresenter>(), WallPostDetailView {

    @field:BindView(R2.id.textCaption)
    lateinit var textCaption: TextView

    @field:BindView(R2.id.relativePosterUser)
    lateinit var relativePosterUser: RelativeLayout

    @field:BindView(R2.id.imageAvatar)
    lateinit var imageAvatar: ImageView

    @field:BindView(R2.id.textFullName)
    lateinit var textFullName: TextView

    @field:BindView(R2.id.textTitle)
    lateinit var textTitle: TextView

    @field:BindView(R2.id.textCompany)
    lateinit var textCompany: TextView

    @field:BindView(R2.id.imageMoreDots)
    lateinit var imageMoreDots: ImageView

    @field:BindView(R2.id.imagePost)
    lateinit var imagePost: ImageView

    @field:BindView(R2.id.relativeLikeLine)
    lateinit var relativeLikeLine: RelativeLayout

    @field:BindView(R2.id.textLikeCount)
    lateinit var textLikeCount: TextView

    @field:BindView(R2.id.textLineLikeCount)
    lateinit var textLineLikeCount: TextView

    @field:BindView(R2.id.textCommentCount)
    lateinit var textCommentCount: TextView

    @field:BindView(R2.id.viewPost)
    lateinit var viewPost: View

    @field:BindView(R2.id.linearLike)
    lateinit var linearLike: LinearLayout

    @field:BindView(R2.id.imageLike)
    lateinit var imageLike: ImageView

    @field:BindView(R2.id.textLike)
    lateinit var textLike: TextView

    @field:BindView(R2.id.linearComment)
    lateinit var linearComment: LinearLayout

    @field:BindView(R2.id.imageComment)
    lateinit var imageComment: ImageView

    @field:BindView(R2.id.textComment)
    lateinit var textComment: TextView

    @field:BindView(R2.id.textDate)
    lateinit var textDate: TextView

    @field:BindView(R2.id.textLoadNewComments)
    lateinit var textLoadNewComments: TextView

    @field:BindView(R2.id.frameCommentList)
    lateinit var frameCommentList: FrameLayout

    @field:BindView(R2.id.nestedScrollView)
    lateinit var nestedScrollView: NestedScrollView

    @field:BindView(R2.id.editCommentInput)
    lateinit var editCommentInput: EditText

    @field:BindView(R2.id.relativeEditInput)
    lateinit var relativeEditInput: RelativeLayout

    @field:BindView(R2.id.textSendComment)
    lateinit var textSendComment: TextView

    @field:BindView(R2.id.srlPostDetail)
    lateinit var srlPostDetail: SwipeRefreshLayout

    @field:BindView(R2.id.multiStateFrameLayoutPostDetail)
    lateinit var multiStateFrameLayoutPostDetail: MultiStateFrameLayout

    /**
     * Filled by getOrCreateWallPostDetailComponent().inject in initBeforeCreate; createPresenter
     * returns this field, so that injection must have run first or the lateinit read throws.
     */
    @field:Inject
    lateinit var presenterWallPostDetail: WallPostDetailPresenter

    /**
     * Used to record post views on every resume and profile views when the author dialog opens.
     */
    @field:Inject
    lateinit var telemetry: CarbonTelemetryListener

    /**
     * Either set directly by Builder.build or created lazily from EventLandingFragment's
     * component; once set it is reused by the detail component.
     */
    private var wallListComponent: WallListSubComponent? = null
    /**
     * Also passed to the liker list and comment list fragments, so they share this fragment's
     * Dagger graph; it stays null until initBeforeCreate creates it.
     */
    private var detailComponent: WallPostDetailSubComponent? = null

    /**
     * Held between binds so click handlers and resume telemetry can read the latest post; null
     * until the Builder or a presenter callback supplies one.
     */
    private var post: Post? = null
    /**
     * Stays -1 unless the Builder copies post.id into it or collectVariables writes a value back;
     * onViewCreated fetches by this id when no post is held.
     */
    private var postId: Long = -1
    /**
     * Defaults to -1 here but the Builder always overwrites it, with 0 if setEventId was never
     * called; only values above 0 trigger the attendee lookup in checkAttendeeAction.
     */
    private var eventId: Long = -1;

    /**
     * Used to turn post.createdAt into a zoned time for the relative date and handed on to the
     * liker and comment list fragments.
     */
    private var timezone = ""
    /**
     * Non-null once replaceCommentListFragment has run; scroll-to-bottom paging, the load-new
     * click and bindComments all route through it when present.
     */
    private var commentListFragment: CommentListFragment? = null
    /**
     * True means the next bindPost with comments must rebuild the comment fragment; starts true so
     * the first bind builds it, and bindPost clears it at the end of every call.
     */
    private var commentListHidden = true

    /**
     * Set from the Builder and consumed once by setupPostView, so opening with scrollToComment
     * jumps to the comment input only on the first bind.
     */
    private var scrollToCommentPending = false

    /**
     * Injection happens here rather than later so the injected presenter is available when
     * createPresenter is asked for it.
     */
    override fun initBeforeCreate() {
        super.initBeforeCreate()
        getOrCreateWallPostDetailComponent().inject(this)
    }

    protected override fun getLayoutId(): Int {
        return R.layout.fragment_wall_post_detail
    }

    protected override fun getMvpView(): WallPostDetailView {
        return this
    }

    protected override fun getStateLayout(): MultiStateFrameLayout? {
        return multiStateFrameLayoutPostDetail
    }

    protected override fun createPresenter(): WallPostDetailPresenter {
        return presenterWallPostDetail
    }

    protected override fun getRefreshLayout(): SwipeRefreshLayout? {
        return srlPostDetail
    }

    /**
     * Posting the work to the scroll view's queue lets it run after pending layout;
     * canScrollVertically(-1) is true only when the view is not already at the top, so a view
     * already at the top is left alone.
     */
    fun scrollToTopComment() {
        Logger.log(className, "scrollToTopComment() called")
        nestedScrollView.post {
            try {
                if (nestedScrollView.canScrollVertically(-1)) {
                    nestedScrollView.scrollTo(0, 0)
                }
            } catch (e: Exception) {
                Logger.e(className, "scrollToTop run: ", e)
            }
        }
    }

    /**
     * Returning to this screen counts as another post view, same as onResume.
     */
    override fun onResumeOnReturn() {
        super.onResumeOnReturn()
        recordPostView()
    }

    /**
     * Binds the post, then runs a pending scroll request and clears the flag first so later calls
     * do not scroll again. The scroll listener is set on every call, replacing the previous one,
     * and asks for more comments whenever the view reaches its bottom.
     */
    @Synchronized
    override fun setupPostView(post: Post) {
        bindPost(post)
        if (scrollToCommentPending) {
            scrollToCommentPending = false
            scrollToCommentInput()
        }
        nestedScrollView.setOnScrollChangeListener { v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int -> postLoadMore(v) }
    }

    /**
     * Clearing the stack means back navigation from home does not return here.
     */
    override fun openHomeScreen() {
        HomeActivity.Builder()
                .setClearStack(true).start(baseActivity)
    }

    override fun onNavigationClick() {
        super.onNavigationClick()
        goBackActivity()
    }

    override fun getDefaultState(): Int {
        // state 1 while the comment list fragment exists
        return if (commentListFragment != null) {
            1
        } else {
            super.getDefaultState()
        }
    }

    /**
     * Each entry pairs the field's current value with a lambda that writes a value back into the
     * same field; post itself is not registered, which is why onViewCreated can fall back to
     * fetching by postId.
     */
    protected override fun collectVariables(): List<VariableHolder> {
        val params = super.collectVariables()!!

        params.addVariable(postId) { value: Long -> postId = value }
        params.addVariable(timezone) { timezone = it }
        params.addVariable(eventId) { eventId = it }
        return params
    }

    /**
     * Reuses a component given by the Builder when present; only when none was set does it derive
     * one from EventLandingFragment's component.
     */
    private fun getOrCreateWallListComponent(): WallListSubComponent {
        if (wallListComponent == null) {
            wallListComponent = EventLandingFragment.getComponent().plus(WallListModule())
        }
        return wallListComponent!!
    }

    /**
     * Created once and cached, so injection and the child fragments always see the same
     * subcomponent instance.
     */
    private fun getOrCreateWallPostDetailComponent(): WallPostDetailSubComponent {
        if (detailComponent == null) {
            detailComponent = getOrCreateWallListComponent().plus(WallPostDetailModule())
        }
        return detailComponent!!
    }

    /**
     * The keyboard is hidden while the base view teardown has not yet run.
     */
    override fun onDestroyView() {
        KeyboardUtils.hideKeyboard(baseActivity)
        super.onDestroyView()
    }

    /**
     * Besides returning the back icon, this sets the toolbar's spoken label for the navigation
     * button as a side effect.
     */
    protected override fun getNavigationIconRes(): Int {
        toolbar.setNavigationContentDescription(R.string.navigate_back)
        return R.drawable.ic_back
    }

    /**
     * Marking the list hidden before reloading makes the next bindPost rebuild the comment
     * fragment instead of just offering the load-new banner; it also hides that banner right away.
     */
    override fun onRefresh() {
        super.onRefresh()
        setCommentListHidden(true)
        presenter.loadPost(eventId, postId, true)
    }

    /**
     * Does nothing but log when no post is held; otherwise opens the liker list in the shared
     * container, passing the detail component, the event, the post's component id and id, and the
     * timezone.
     */
    @OnClick(R2.id.relativeLikeLine)
    fun onRelativeLikeLine() {
        Logger.log(className, "onRelativeLikeLine() called")
        val currentPost = getPost()
        if (currentPost != null) {
            addFragmentToParent(R.id.fragment_container, LikerListToolbarFragment.Builder()
                    .setContainerId(R.id.fragment_container).setComponent(detailComponent)
                    .setEventId(eventId)
                    .setComponentId(currentPost.componentId).setPostId(currentPost.id)
                    .setTimezone(timezone).build())
        } else {
            Logger.d(className, "onRelativeLikeLine() called when post=null")
        }
    }

    /**
     * No post means no telemetry event.
     */
    private fun recordPostView() {
        getPost()?.let { telemetry.trackPostView(it) }
    }

    override fun onResume() {
        super.onResume()
        recordPostView()
    }

    /**
     * canScrollVertically(1) returning false means the user is at the bottom, so the comment
     * fragment is asked for its next page; with no comment fragment nothing happens. Exceptions
     * are logged, not rethrown.
     */
    private fun postLoadMore(v: NestedScrollView) {
        try {
            if (!v.canScrollVertically(1)) {
                Logger.log(className, "onScrollChange: load more")
                commentListFragment?.loadMore()
            }
        } catch (e: Exception) {
            Logger.e(className, "postLoadMore: ", e)
        }
    }

    /**
     * The branches are checked in order: own profile opens my profile; a friend, or a pending
     * request this user sent, opens chat; an active attendee of the event gets a connection
     * request; anyone else gets a message dialog. For example, a non-friend whose pending request
     * came from the other side falls through to the attendee check.
     */
    private fun checkAttendeeAction(profile: Profile, attendeeId: Long) {
        Logger.log(className, "checkAction() called with: attendeeProfile = [$profile]")
        KeyboardUtils.hideKeyboard(baseActivity)
        // With eventId 0 or -1 no lookup is made, so the connection-request branch can never be
        // taken.
        val eventAttendee = if (eventId > 0) AttendeeHelper.findAttendee(eventId, profile.id) else null
        if (profile.isMyself) {
            presenter.openMyProfile()
        } else if (profile.isFriend) {
            presenter.openChat(profile.userId)
        } else if (profile.isPending && profile.isSourceMyself) {
            presenter.openChat(profile.userId)
        } else if (eventAttendee != null && eventAttendee.isActive) {
            presenter.requestConnection(profile.userId)
        } else {
            (dialogManager as CarbonDialogManager).showMessageInputDialog(profile.firstName) { input: String ->
                Logger.log(className, "OnEditTextInputPost() called with: input = [$input]")
                // Blank input only shows an error snackbar and sends no request.
                if (TextUtilsFrame.hasText(input)) {
                    presenter.sendMessageRequest(eventId, attendeeId, input)
                } else {
                    showErrorSnackbarRes(R.string.message_empty)
                }
            }
        }
    }

    /**
     * The button is disabled while the click is handled and enabled again at the end whichever
     * branch ran; blank text shows an error and a missing post is only logged.
     */
    @OnClick(R2.id.textSendComment)
    fun onTextSendCommentClick() {
        Logger.log(className, "onTextSendCommentClick() called")
        textSendComment.isEnabled = false
        KeyboardUtils.hideKeyboard(baseActivity)
        val comment = editCommentInput.text.toString()
        if (TextUtilsFrame.hasText(comment)) {
            val currentPost = getPost()
            if (currentPost != null) {
                presenter.sendComment(eventId, currentPost, comment)
            } else {
                Logger.d(className, "onTextSendCommentClick() called when post=null")
            }
        } else {
            showErrorSnackbarRes(R.string.comment_empty)
        }
        textSendComment.isEnabled = true
    }

    /**
     * A held post is bound at once; otherwise only the id is known, so the presenter fetches the
     * post and binding happens on its callback. The load-new click listener is installed in both
     * cases.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val currentPost = getPost()
        if (currentPost != null) {
            setupPostView(currentPost)
        } else {
            presenter.fetchPost(eventId, postId)
        }
        setLoadNewCommentsClickListener()
    }

    /**
     * An empty or null caption hides the view and clears any earlier text, so a rebind cannot
     * leave a stale caption.
     */
    private fun showCaption(caption: String?) {
        if (TextUtilsFrame.isNotEmpty(caption)) {
            textCaption.text = caption
            textCaption.visibility = View.VISIBLE
        } else {
            textCaption.visibility = View.GONE
            textCaption.text = ""
        }
    }

    /**
     * Chooses the active or inactive colour and icon for the comment action from the post's
     * commented flag.
     */
    private fun updateCommentedState(isCommented: Boolean) {
        if (isCommented) {
            textComment.setTextColor(ResourceHelper.getColor(R.color.comment_active))
            imageComment.setImageResource(R.drawable.ic_comment_active)
        } else {
            textComment.setTextColor(ResourceHelper.getColor(R.color.action_inactive))
            imageComment.setImageResource(R.drawable.ic_comment)
        }
    }

    /**
     * Marking the list hidden makes the next bind rebuild the comment fragment so the new comment
     * shows. Setting the text to empty fires the text watcher, which disables the send button.
     */
    override fun clearCommentInput() {
        setCommentListHidden(true)
        editCommentInput.setText("")
        scrollToTopComment()
    }

    /**
     * A null profile or one marked unknown opens nothing and records nothing; otherwise the
     * profile view is tracked before the dialog is shown.
     */
    @Synchronized
    private fun openProfileDialog(post: Post, profile: Profile?) {
        if (profile != null) {
            if (!profile.isUnknown) {
                val attendeeId = post.attendeeId
                telemetry.trackProfileView(eventId, attendeeId)
                ProfileDialogFragment.Builder()
                        .setProfile(profile).setAttendeeId(attendeeId)
                        .setEventId(eventId)
                        .setItemClickListener(object : BaseRecyclerAdapter.ItemClickListener<Profile> {
                            override fun onItemClicked(item: Profile) {
                                Logger.log(className, "onItemClicked() called with: profile = [$item]")
                                // The attendee id comes from the post, not from the clicked
                                // profile.
                                checkAttendeeAction(item, attendeeId)
                            }
                        }).show()
            }
        }
    }

    protected override fun getTitle(): String {
        return ResourceHelper.getStringById(R.string.post_detail_title)
    }

    // Options menu
    private fun showPostOptionsSheet(post: Post, profile: Profile) {
        val builder = BottomSheetBuilder()
        if (profile.isMyself) {
            builder.setText(R.string.delete_post).setOnClickListener { presenter.deletePost(eventId, post) }
        } else {
            builder.setText(R.string.report_post).setOnClickListener { presenter.reportPost(eventId, post) }.build()
        }
        builder.build()
        dialogManager.showBottomSheet(
                builder.setText(R.string.cancel)
                        .setTextColor(android.R.color.holo_red_light)
                        .setOnClickListener { v: View -> Logger.log(className, "onClick() cancel called with: v = [$v]") }
                        .build()
        )
    }

    /**
     * With comments present there are three paths: a hidden list is rebuilt from this post, a live
     * comment fragment is told to show its load-new banner, and with no fragment the banner is
     * shown directly. For count 3, the plural comment_count is picked by 3 and formatted with 3.
     * Zero comments hides both the count and the list frame.
     */
    private fun bindComments(post: Post) {
        val count = post.commentCount
        if (count > 0) {
            // Display comment fragment
            if (commentListHidden) {
                replaceCommentListFragment(post)
            } else if (commentListFragment != null) {
                commentListFragment!!.showLoadNewItems(textLoadNewComments)
            } else {
                setLoadNewCommentsVisible(true)
            }
            textCommentCount.text = ResourceHelper.getQuantityString(R.plurals.comment_count, count, count)
            textCommentCount.visibility = View.VISIBLE
            frameCommentList.visibility = View.VISIBLE
        } else {
            textCommentCount.visibility = View.GONE
            textCommentCount.text = ""
            frameCommentList.visibility = View.GONE
        }
    }

    @Synchronized
    override fun bindPost(post: Post?) {
        if (post != null) {
            setPost(post)
            showCaption(post.caption)
            val profile = post.profile
            if (profile != null) {
                // Header info
                GlideProvider.loadImage(imageAvatar.context, profile.pictureUrl, imageAvatar, RequestOptions.circleCropTransform(),
                        RequestOptions().placeholder(R.drawable.placeholder_avatar))
                // Opening the dialog uses the post and profile captured at this bind, not whatever
                // post is held later.
                relativePosterUser.setOnClickListener { v: View ->
                    openProfileDialog(post, profile)
                }
                textFullName.text = profile.fullName
                TextUtilsFrame.setTextOrGone(profile.title, textTitle)
                TextUtilsFrame.setTextOrGone(profile.company, textCompany)
                // The time-ago text compares the current timestamp with createdAt read in the
                // stored timezone.
                textDate.text = DateHelper.formatTimeAgo(
                        DateHelper.toDateTime(ChatHelper.currentTimestamp()),
                        DateHelper.toZonedDateTime(post.createdAt, timezone))

                // Image
                bindPostImage(AccessibilityImageUrlHolder(post.pictureUrl, post.pictureAltText, post.pictureIsDecorative))

                // Likes
                bindLikeCount(post.likeCount)
                updateLikedState(post.isLiked)

                // Comments
                bindComments(post)
                updateCommentedState(post.isCommented)


                // Toggling a like goes through the presenter with the post captured at this bind;
                // the view is updated only when bindPost is called again.
                linearLike.setOnClickListener { v: View ->
                    Logger.log(className, "onClick() linearLike called with: v = [$v]")
                    presenter.toggleLike(eventId, post)
                }

                linearComment.setOnClickListener { v: View ->
                    Logger.log(className, "onClick() linearComment called with: v = [$v]")
                    scrollToCommentInput()
                }

                // Open options menu
                imageMoreDots.setOnClickListener { v: View ->
                    Logger.log(className, "onClick() called with: view = [$v]")
                    showPostOptionsSheet(post, profile)
                }
            } else {
                relativePosterUser.setOnClickListener(null)
            }
            // Removing before adding keeps exactly one watcher attached however many times the
            // post is rebound.
            editCommentInput.removeTextChangedListener(commentTextWatcher)
            editCommentInput.addTextChangedListener(commentTextWatcher)
        }
        // Runs even when post is null, so after any bind a later bind with comments reuses the
        // existing comment fragment unless something sets the flag back to true.
        setCommentListHidden(false)
    }

    /**
     * An empty URL hides the image and drops both its drawable and click listener so no old image
     * stays tappable.
     */
    private fun bindPostImage(holder: AccessibilityImageUrlHolder) {
        if (TextUtilsFrame.isNotEmpty(holder.url)) {
            AccessibilityHelper.loadImage(imagePost.context,
                    imagePost,
                    holder,
                    RequestOptions().placeholder(R.drawable.placeholder_post))
            imagePost.visibility = View.VISIBLE
            // The zoom screen is opened with the same URL that was loaded here.
            imagePost.setOnClickListener { v: View? -> openImageZoom(holder.url) }
        } else {
            imagePost.visibility = View.GONE
            imagePost.setImageDrawable(null)
            imagePost.setOnClickListener(null)
        }
    }

    /**
     * The zoom screen is told whether a screen reader is on at the moment it opens.
     */
    private fun openImageZoom(url: String) {
        ImageZoomActivity.Builder()
                .setImageUrl(url)
                .setAccessibilityEnabled(AccessibilityHelper.isScreenReaderEnabled())
                .start(baseActivity)
    }

    /**
     * Two texts are derived from one count: the like_count plural for the counter and the
     * like_line_count plural for the tappable liker line; a count of 0 hides both.
     */
    private fun bindLikeCount(count: Int) {
        if (count > 0) {
            textLikeCount.text = ResourceHelper.getQuantityString(R.plurals.like_count, count, count)
            textLikeCount.visibility = View.VISIBLE
            textLineLikeCount.text = ResourceHelper.getQuantityString(R.plurals.like_line_count, count, count)
            relativeLikeLine.visibility = View.VISIBLE
        } else {
            textLikeCount.visibility = View.GONE
            textLikeCount.text = ""
            relativeLikeLine.visibility = View.GONE
            textLineLikeCount.text = ""
        }
    }

    /**
     * Chooses the active or inactive colour and icon for the like action from the post's liked
     * flag.
     */
    private fun updateLikedState(isLiked: Boolean) {
        if (isLiked) {
            textLike.setTextColor(ResourceHelper.getColor(R.color.like_active))
            imageLike.setImageResource(R.drawable.ic_like_active)
        } else {
            textLike.setTextColor(ResourceHelper.getColor(R.color.action_inactive))
            imageLike.setImageResource(R.drawable.ic_like)
        }
    }

    /**
     * The keyboard is requested at once, and again 200 ms later on the scroll view's queue
     * together with a scroll to the top; errors in the delayed part are left as a breadcrumb
     * instead of being thrown.
     */
    @Synchronized
    private fun scrollToCommentInput() {
        KeyboardUtils.showKeyboard(baseActivity, editCommentInput)
        nestedScrollView.postDelayed({
            try {
                scrollToTopComment()
                KeyboardUtils.showKeyboard(baseActivity, editCommentInput)
            } catch (e: Exception) {
                BreadcrumbHelper.leaveErrorBreadcrumb(className, "scrollToCommentInput: ", e)
            }
        }, 200)
    }

    /**
     * With a comment fragment present, a tap scrolls to the top, hides the banner and reloads
     * comments in place. Without one, the fragment is built from the held post, or a
     * post-not-found error shows when there is none.
     */
    @Synchronized
    private fun setLoadNewCommentsClickListener() {
        textLoadNewComments.setOnClickListener { v: View? ->
            Logger.log(className, "setOnClickLoadNewItems() called")
            val fragment = commentListFragment
            if (fragment != null) {
                scrollToTopComment()
                fragment.setLoadNewItemsVisible(false)
                fragment.reloadComments()
            } else { // if null then fetch fragment from start
                val currentPost = getPost()
                if (currentPost != null) {
                    setLoadNewCommentsVisible(false)
                    replaceCommentListFragment(currentPost)
                } else {
                    showErrorSnackbarRes(R.string.post_not_found)
                }
            }
        }
    }

    /**
     * The embedded list has no toolbar, uses the shared detail component and receives the load-new
     * view so it can show or hide that banner itself. Each call builds a new fragment and replaces
     * the previous one in the comment container.
     */
    @Synchronized
    private fun replaceCommentListFragment(post: Post?) {
        if (post != null) {
            commentListFragment = CommentListFragment.Builder()
                    .setContainerId(R.id.fragment_container)
                    .setComponent(detailComponent)
                    .setShowToolbar(false)
                    .setEmbedded(true)
                    .setTimezone(timezone)
                    .setEventId(eventId)
                    .setComponentId(post.componentId).setPostId(post.id)
                    .setLoadNewItemsView(textLoadNewComments)
                    .build()
            replaceFragmentInParent(
                    R.id.comment_list_container, commentListFragment!!)
        } else {
            // A null post is logged with a created exception for context and reported to the user;
            // the existing comment fragment is kept.
            Logger.e(className, "replaceCommentListFragment: input post is null", java.lang.NullPointerException("replaceCommentListFragment: input post is null"))
            showErrorSnackbarRes(R.string.post_not_found)
        }
    }

    private fun setTimezone(timezone: String) {
        this.timezone = timezone
    }

    /**
     * Hiding also hides the load-new banner; unhiding leaves the banner as it was.
     */
    @Synchronized
    private fun setCommentListHidden(hidden: Boolean) {
        commentListHidden = hidden
        if (hidden) {
            setLoadNewCommentsVisible(false)
        }
    }

    @Synchronized
    private fun setLoadNewCommentsVisible(visible: Boolean) {
        ViewUtils.setVisible(textLoadNewComments, visible)
    }

    private fun setEventId(eventId: Long) {
        this.eventId = eventId
    }

    private fun setPost(post: Post?) {
        this.post = post
    }

    private fun setScrollToCommentPending(scrollToCommentPending: Boolean) {
        this.scrollToCommentPending = scrollToCommentPending
    }

    /**
     * Only onTextChanged affects behaviour: the send button is enabled exactly when the input is
     * non-empty; the other two callbacks just log.
     */
    private val commentTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            Logger.log(className, "beforeTextChanged() called with: s = [$s], start = [$start], count = [$count], after = [$after]")
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            Logger.log(className, "onTextChanged() called with: s = [$s], start = [$start], before = [$before], count = [$count]")
            textSendComment.isEnabled = !TextUtils.isEmpty(s)
        }

        override fun afterTextChanged(s: Editable) {
            Logger.log(className, "afterTextChanged() called with: s = [$s]")
        }
    }

    /**
     * Serves the view interface, so the presenter can read the post this fragment holds.
     */
    override fun getPost(): Post? {
        return post
    }

    /**
     * post is lateinit: build throws if setPost was never called. eventId defaults to 0, which
     * skips the attendee lookup.
     */
    class Builder : BaseFragment.CoreBuilder<Builder?, WallPostDetailToolbarFragment?>() {
        private var eventId: Long = 0
        private var scrollToComment = false

        private lateinit var post: Post

        private var wallListComponent: WallListSubComponent? = null
        private var timezone: String = ""
        protected override fun getFragmentClass(): Class<WallPostDetailToolbarFragment> {
            return WallPostDetailToolbarFragment::class.java
        }

        /**
         * postId is taken from the post here, so a fragment built without setPost cannot exist.
         * The component and post are set on the fragment straight after the base build.
         */
        override fun build(): WallPostDetailToolbarFragment {
            val fragment = super.build()!!
            fragment.wallListComponent = wallListComponent
            fragment.setPost(post)
            fragment.postId = post.id
            fragment.setTimezone(timezone)
            fragment.setScrollToCommentPending(scrollToComment)
            fragment.setEventId(eventId)
            return fragment
        }

        fun setEventId(eventId: Long): Builder {
            this.eventId = eventId
            return this
        }

        fun setScrollToComment(scrollToComment: Boolean): Builder {
            this.scrollToComment = scrollToComment
            return this
        }

        fun setPost(post: Post): Builder {
            this.post = post
            return this
        }

        fun setTimezone(timezone: String): Builder {
            this.timezone = timezone
            return this
        }

        fun setWallListComponent(wallListComponent: WallListSubComponent?): Builder {
            this.wallListComponent = wallListComponent
            return this
        }
    }
}
