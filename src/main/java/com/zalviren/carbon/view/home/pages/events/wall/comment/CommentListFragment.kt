/*
 * Lists a post's comments newest first, ten per page, through CommentListPresenter, and can be
 * embedded under the post. The ids and timezone come from Builder and are saved through
 * collectVariables; the graph, toolbar and embedding flags and the "load new" view are not, so
 * they go back to their defaults after a restore. showLoadNewItems has the presenter compare the
 * server's newest comment with the newest loaded one and, if they differ, reveals the link the
 * host passed in. reloadComments starts over from the first page.
 */
package com.zalviren.carbon.view.home.pages.events.wall.comment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drarerex.frame.extension.addVariable
import com.drarerex.frame.model.VariableHolder
import com.drarerex.frame.provider.utils.DateHelper
import com.drarerex.frame.provider.utils.ViewUtils
import com.drarerex.frame.view.fragment.BaseFragment
import com.drarerex.frame.view.fragment.list.BaseListFragment
import com.drarerex.frame.view.fragment.list.BaseListFragmentView
import com.zalviren.carbon.R
import com.zalviren.carbon.dagger.controller.home.wall.WallListModule
import com.zalviren.carbon.dagger.controller.home.wall.detail.WallPostDetailModule
import com.zalviren.carbon.dagger.controller.home.wall.detail.WallPostDetailSubComponent
import com.zalviren.carbon.model.entity.Comment
import com.zalviren.carbon.provider.helper.ChatHelper
import com.zalviren.carbon.provider.network.service.WallService
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment
import com.zalviren.carbon.view.home.pages.events.wall.WallRowAdapter
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * A post's comments, newest first, paged; embedded under the post, its "load new" link shows when
 * newer comments came in.
 */
class CommentListFragment : BaseListFragment<Comment, RecyclerView, WallRowAdapter<Comment>, BaseListFragmentView<Comment>,
        CommentListPresenter>() {

    /**
     * lateinit: createPresenter reads it, so the presenter can only be created after inject has
     * run in initBeforeCreate.
     */
    @Inject
    lateinit var service: Single<WallService>

    private var component: WallPostDetailSubComponent? = null
    private var showToolbar = true
    private var embedded = false
    private var timezone = ""
    private var eventId: Long = 0
    private var componentId: Long = 0
    private var postId: Long = 0
    private var loadNewItemsView: TextView? = null

    override fun initBeforeCreate() {
        super.initBeforeCreate()
        (component ?: EventLandingFragment.getComponent().plus(WallListModule()).plus(WallPostDetailModule())).inject(this)
    }

    override fun getLayoutId(): Int = R.layout.fragment_comment_list

    override fun getMvpView(): BaseListFragmentView<Comment> = this

    /**
     * The ids passed here are the ones set by Builder or restored by collectVariables.
     */
    override fun createPresenter() = CommentListPresenter(service, eventId, componentId, postId)

    private lateinit var root: View

    /**
     * Keeps the inflated view because createRecyclerView looks up the list in it and would throw
     * if it ran before this.
     */
    override fun wrapView(v: View): View {
        root = v
        return super.wrapView(v)
    }

    override fun createRecyclerView(): RecyclerView = root.findViewById(R.id.recyclerComments)

    override fun createItemDecoration(): RecyclerView.ItemDecoration? = null

    /**
     * Each comment becomes author name, body and a "time ago" line measured from ChatHelper's
     * current timestamp to the creation time in the event's timezone. A null createdAt gives a
     * null third value.
     */
    override fun createAdapter() = WallRowAdapter<Comment> {
        val date = it.createdAt?.let { created ->
            DateHelper.formatTimeAgo(DateHelper.toDateTime(ChatHelper.currentTimestamp()), DateHelper.toZonedDateTime(created, timezone)).toString()
        }
        Triple(it.profile?.fullName, it.body, date)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewUtils.setVisible(view.findViewById(R.id.textCommentsTitle), showToolbar)
        // When embedded, nested scrolling is off so the list moves with the scrolling view around
        // it instead of scrolling by itself.
        recyclerView.isNestedScrollingEnabled = !embedded
    }

    /**
     * Only the timezone and the three ids are saved; showToolbar, embedded, component and
     * loadNewItemsView are not.
     */
    override fun collectVariables(): List<VariableHolder> {
        val params = super.collectVariables()
        params.addVariable(timezone) { timezone = it }
        params.addVariable(eventId) { eventId = it }
        params.addVariable(componentId) { componentId = it }
        params.addVariable(postId) { postId = it }
        return params
    }

    fun loadMore() {
        // Skips the call while a page is still loading, so two requests never ask for the same
        // next page.
        if (!presenter.isLoadingMore) presenter.loadMore()
    }

    /**
     * Shows [view] as this list's "load new" link when newer comments came in.
     */
    fun showLoadNewItems(view: TextView) {
        loadNewItemsView = view
        // Only ever shows the link; hiding it again is up to the caller through
        // setLoadNewItemsVisible(false).
        presenter.checkNewItems { setLoadNewItemsVisible(true) }
    }

    fun setLoadNewItemsVisible(visible: Boolean) {
        // Does nothing when no link view has been given.
        loadNewItemsView?.let { ViewUtils.setVisible(it, visible) }
    }

    /**
     * The presenter reloads from page 0, which also moves its newest-comment mark.
     */
    fun reloadComments() = presenter.refresh()

    /**
     * Copies every setting, the link view included, onto the fragment in build.
     */
    class Builder : BaseFragment.CoreBuilder<Builder, CommentListFragment>() {
        private var component: WallPostDetailSubComponent? = null
        private var showToolbar = true
        private var embedded = false
        private var timezone = ""
        private var eventId: Long = 0
        private var componentId: Long = 0
        private var postId: Long = 0
        private var loadNewItemsView: TextView? = null

        override fun getFragmentClass(): Class<CommentListFragment> = CommentListFragment::class.java

        override fun build(): CommentListFragment = super.build()!!.also {
            it.component = component
            it.showToolbar = showToolbar
            it.embedded = embedded
            it.timezone = timezone
            it.eventId = eventId
            it.componentId = componentId
            it.postId = postId
            it.loadNewItemsView = loadNewItemsView
        }

        fun setComponent(component: WallPostDetailSubComponent?) = apply { this.component = component }
        fun setShowToolbar(showToolbar: Boolean) = apply { this.showToolbar = showToolbar }
        fun setEmbedded(embedded: Boolean) = apply { this.embedded = embedded }
        fun setTimezone(timezone: String) = apply { this.timezone = timezone }
        fun setEventId(eventId: Long) = apply { this.eventId = eventId }
        fun setComponentId(componentId: Long) = apply { this.componentId = componentId }
        fun setPostId(postId: Long) = apply { this.postId = postId }
        fun setLoadNewItemsView(view: TextView) = apply { loadNewItemsView = view }
    }
}
