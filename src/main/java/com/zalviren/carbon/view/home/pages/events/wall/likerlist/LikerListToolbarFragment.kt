/*
 * Shows who liked one wall post, under a toolbar with a back arrow. A Builder copies the event,
 * component and post ids into a new fragment, along with an optional dependency component. Before
 * creation, the fragment injects a WallService source from that component, or builds one from the
 * event landing component. Once the view exists, the ids go to the service's likers request, and
 * the result fills a RecyclerView through a WallRowAdapter. The ids are also handed to the base
 * fragment as variables, each with a setter that writes a value back.
 */
package com.zalviren.carbon.view.home.pages.events.wall.likerlist

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drarerex.frame.extension.addVariable
import com.drarerex.frame.model.VariableHolder
import com.drarerex.frame.provider.helper.ResourceHelper
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver
import com.drarerex.frame.view.fragment.BaseFragment
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView
import com.zalviren.carbon.R
import com.zalviren.carbon.dagger.controller.home.wall.WallListModule
import com.zalviren.carbon.dagger.controller.home.wall.detail.WallPostDetailModule
import com.zalviren.carbon.dagger.controller.home.wall.detail.WallPostDetailSubComponent
import com.zalviren.carbon.model.entity.Profile
import com.zalviren.carbon.provider.network.service.WallService
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment
import com.zalviren.carbon.view.home.pages.events.wall.WallRowAdapter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * The people who liked a post, under a toolbar.
 */
class LikerListToolbarFragment : BaseToolbarFragment<BaseToolbarFragmentView, BaseToolbarFragmentPresenter<BaseToolbarFragmentView>>() {

    @Inject
    lateinit var service: Single<WallService>

    /**
     * Supplied by the Builder; when null, initBeforeCreate builds the same subcomponent chain from
     * the event landing screen's component.
     */
    private var component: WallPostDetailSubComponent? = null
    /**
     * The three ids default to 0 and are set either by the Builder or through the setters
     * registered in collectVariables.
     */
    private var eventId: Long = 0
    private var componentId: Long = 0
    private var postId: Long = 0

    /**
     * Each Profile is reduced to its full name, title and company for its row.
     */
    private val adapter = WallRowAdapter<Profile> { Triple(it.fullName, it.title, it.company) }

    /**
     * Injection must happen here, before onViewCreated reads service; reading that lateinit field
     * earlier would throw.
     */
    override fun initBeforeCreate() {
        super.initBeforeCreate()
        (component ?: EventLandingFragment.getComponent().plus(WallListModule()).plus(WallPostDetailModule())).inject(this)
    }

    override fun getLayoutId(): Int = R.layout.fragment_liker_list

    override fun getMvpView(): BaseToolbarFragmentView = this

    /**
     * There is no presenter; the fragment is its own view and does its own loading in
     * onViewCreated.
     */
    override fun createPresenter(): BaseToolbarFragmentPresenter<BaseToolbarFragmentView>? = null

    override fun getTitle(): String = ResourceHelper.getString(R.string.likers_title)

    override fun getNavigationIconRes(): Int = R.drawable.ic_back

    override fun onNavigationClick() = goBackActivity()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.recyclerLikers)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        // singleOrError fails if the likers call emits no item or more than one. A null list in
        // the response becomes an empty list, and the result is delivered on the main thread
        // because it updates the adapter.
        addDisposable(service.flatMap { it.getLikers(eventId, postId, componentId).singleOrError() }
                .map { ArrayList(it.get().orEmpty()) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : WorkerDisposableSingleObserver<ArrayList<Profile>>(this, false) {
                    override fun onSuccess(value: ArrayList<Profile>) {
                        super.onSuccess(value)
                        adapter.setItems(value)
                    }
                }))
    }

    override fun collectVariables(): List<VariableHolder> {
        // Each holder pairs the current id with a setter that writes a restored value back into
        // this fragment.
        val params = super.collectVariables()
        params.addVariable(eventId) { eventId = it }
        params.addVariable(componentId) { componentId = it }
        params.addVariable(postId) { postId = it }
        return params
    }

    class Builder : BaseFragment.CoreBuilder<Builder, LikerListToolbarFragment>() {
        private var component: WallPostDetailSubComponent? = null
        private var eventId: Long = 0
        private var componentId: Long = 0
        private var postId: Long = 0

        override fun getFragmentClass(): Class<LikerListToolbarFragment> = LikerListToolbarFragment::class.java

        /**
         * Copies the builder's values onto the new instance. Ids that were never set stay 0, and a
         * null component makes the fragment build its own in initBeforeCreate.
         */
        override fun build(): LikerListToolbarFragment = super.build()!!.also {
            it.component = component
            it.eventId = eventId
            it.componentId = componentId
            it.postId = postId
        }

        fun setComponent(component: WallPostDetailSubComponent?) = apply { this.component = component }
        fun setEventId(eventId: Long) = apply { this.eventId = eventId }
        fun setComponentId(componentId: Long) = apply { this.componentId = componentId }
        fun setPostId(postId: Long) = apply { this.postId = postId }

        /** The likers carry no dates: the zone is not needed here. */
        fun setTimezone(timezone: String) = this
    }
}
