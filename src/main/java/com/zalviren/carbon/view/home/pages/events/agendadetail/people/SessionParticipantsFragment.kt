/*
 * Lists the names of a session's attendees, fetched from the backend only when onTabSelected is
 * called. Injection takes the graph handed over by Builder, or after a restore builds one from the
 * event's graph, and that gives the service the request runs on. The three ids are saved through
 * collectVariables and sent with every request, while the results go into a plain list with the
 * state layout showing progress and errors.
 */
package com.zalviren.carbon.view.home.pages.events.agendadetail.people

import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import com.drarerex.frame.extension.addVariable
import com.drarerex.frame.model.VariableHolder
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver
import com.drarerex.frame.view.fragment.BaseFragment
import com.drarerex.frame.view.fragment.BaseFragmentPresenter
import com.drarerex.frame.view.fragment.BaseFragmentView
import com.drarerex.frame.view.helper.MultiStateFrameLayout
import com.zalviren.carbon.R
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaModule
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailModule
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailSubComponent
import com.zalviren.carbon.model.entity.Attendee
import com.zalviren.carbon.provider.network.service.AgendaService
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * A session's participants page: lists the session's attendees from the backend once the tab is
 * selected.
 */
class SessionParticipantsFragment : BaseFragment<BaseFragmentView, BaseFragmentPresenter<BaseFragmentView>>() {

    @Inject
    lateinit var service: Single<AgendaService>

    /**
     * Not saved, so it is null after a restore and initBeforeCreate then uses the fallback graph.
     */
    private var subComponent: AgendaDetailSubComponent? = null
    /**
     * Found in setupViews, so getStateLayout returns null until the view exists.
     */
    private var stateFrame: MultiStateFrameLayout? = null
    private var agendaId: Long = -1
    private var componentId: Long = -1
    private var sessionId: Long = -1

    override fun getLayoutId(): Int = R.layout.fragment_session_participants

    override fun setupViews(view: View): View {
        stateFrame = view.findViewById(R.id.multiStateFrameLayoutParticipants)
        return super.setupViews(view)
    }

    override fun getStateLayout(): MultiStateFrameLayout? = stateFrame

    override fun createPresenter(): BaseFragmentPresenter<BaseFragmentView>? = null

    override fun getMvpView(): BaseFragmentView = this

    override fun initBeforeCreate() {
        super.initBeforeCreate()
        // After a restore no graph was handed over: the event's graph gives one.
        (subComponent ?: EventLandingFragment.getComponent().plus(AgendaModule()).plus(AgendaDetailModule())).inject(this)
    }

    /**
     * Saves the three ids so a recreated tab can still ask for the same attendee list.
     */
    override fun collectVariables(): List<VariableHolder> {
        val variables = super.collectVariables()!!
        variables.addVariable(agendaId) { agendaId = it }
        variables.addVariable(componentId) { componentId = it }
        variables.addVariable(sessionId) { sessionId = it }
        return variables
    }

    /**
     * Nothing happens before the view exists, and each call starts a new request. The service
     * Single yields the AgendaService, the Observable is narrowed with singleOrError, a null body
     * becomes an empty list, and the result is handled on the main thread. The observer gets true
     * as its showLoading flag.
     */
    fun onTabSelected() {
        if (view == null) return
        addDisposable(service.flatMap { it.getAttendees(agendaId, componentId, sessionId).singleOrError() }
            .map { it.get().orEmpty() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : WorkerDisposableSingleObserver<List<Attendee>>(this, true) {
                override fun onSuccess(value: List<Attendee>) {
                    super.onSuccess(value)
                    // Names are shown in arrival order; an empty result leaves the list with no
                    // rows.
                    requireView().findViewById<ListView>(R.id.listParticipants).adapter =
                        ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, value.map { it.name })
                }
            }))
    }

    /**
     * Copies the ids and graph onto the fragment in build; setTimezone takes its argument and
     * drops it.
     */
    class Builder : BaseFragment.CoreBuilder<Builder, SessionParticipantsFragment>() {
        private var agendaId: Long = -1
        private var componentId: Long = -1
        private var sessionId: Long = -1
        private var subComponent: AgendaDetailSubComponent? = null

        override fun getFragmentClass(): Class<SessionParticipantsFragment> = SessionParticipantsFragment::class.java

        fun setAgendaId(agendaId: Long): Builder = apply { this.agendaId = agendaId }

        /** The attendees' names need no timezone. */
        fun setTimezone(timezone: String): Builder = this

        fun setComponentId(componentId: Long): Builder = apply { this.componentId = componentId }

        fun setSessionId(sessionId: Long): Builder = apply { this.sessionId = sessionId }

        fun setSubComponent(subComponent: AgendaDetailSubComponent?): Builder = apply { this.subComponent = subComponent }

        override fun build(): SessionParticipantsFragment = super.build()!!.also {
            it.agendaId = agendaId
            it.componentId = componentId
            it.sessionId = sessionId
            it.subComponent = subComponent
        }
    }
}
