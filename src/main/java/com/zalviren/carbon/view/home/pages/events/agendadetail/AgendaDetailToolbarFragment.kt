/*
 * Shows one agenda session in a toolbar screen: a scrolling title, optional live stream controls,
 * and a tab pager with a details page and, unless hidden, a participants page. The fragment holds
 * the current session and hands loading, joining, note saving, sharing and stream actions to its
 * presenter, which reports back through showSession, updateSession and the dialog methods. Dagger
 * subcomponents are built lazily, from a parent the Builder passed in or from
 * EventLandingFragment's component, and they inject this fragment before creation. Only sessionId,
 * timezone and agendaId are kept through collectVariables; the session object is kept in memory
 * only, so after state is restored it is reloaded by id.
 */
package com.zalviren.carbon.view.home.pages.events.agendadetail

import android.os.Bundle
import android.text.InputType
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import com.zalviren.carbon.R
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaModule
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaSubComponent
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailModule
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailSubComponent
import com.zalviren.carbon.model.entity.ConflictedSession
import com.zalviren.carbon.model.entity.Session
import com.zalviren.carbon.provider.enums.ReminderOption
import com.zalviren.carbon.provider.helper.ReminderHelper
import com.zalviren.carbon.provider.helper.SessionHelper
import com.zalviren.carbon.provider.manager.session.SessionManager
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener
import com.zalviren.carbon.view.home.pages.events.agendadetail.detail.SessionDetailFragment
import com.zalviren.carbon.view.home.pages.events.agendadetail.people.SessionParticipantsFragment
import com.zalviren.carbon.view.home.pages.events.conflict.dialog.SessionConflictDialogFragment
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment
import com.zalviren.carbon.view.home.pages.events.reminder.dialog.SessionReminderDialogFragment
import com.google.android.material.tabs.TabLayout
import com.drarerex.frame.extension.addVariable
import com.drarerex.frame.model.VariableHolder
import com.drarerex.frame.provider.adapter.BaseFragmentPagerTitleAdapter
import com.drarerex.frame.provider.builder.AlertDialogBuilder
import com.drarerex.frame.provider.helper.Logger
import com.drarerex.frame.provider.helper.ResourceHelper
import com.drarerex.frame.provider.helper.ShareHelper
import com.drarerex.frame.provider.utils.EmailChecker
import com.drarerex.frame.provider.utils.TextUtilsFrame
import com.drarerex.frame.provider.widget.DynamicViewPager
import com.drarerex.frame.provider.widget.dialog.ActionItem
import com.drarerex.frame.view.fragment.BaseFragment
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment
import com.drarerex.frame.view.helper.MultiStateFrameLayout
import javax.inject.Inject

/**
 * MVP view for the agenda detail screen. The session, menu icons and pager tabs are rebuilt from
 * whatever session the presenter last delivered.
 */
class AgendaDetailToolbarFragment : BaseToolbarFragment<AgendaDetailToolbarView, AgendaDetailToolbarPresenter>(),
    AgendaDetailToolbarView {

    /**
     * Session on screen. It is set by the Builder or by showSession or updateSession. Null makes
     * showSession and onMenuItemClick leave the screen.
     */
    private var currentSession: Session? = null
    /**
     * Created in setupViewPager. Until then it is null and getDefaultState falls back to 2.
     */
    private var pagerAdapter: BaseFragmentPagerTitleAdapter? = null
    /**
     * Parent subcomponent. It is either supplied by the Builder or built on first use in
     * getAgendaSubComponent.
     */
    private var agendaComponent: AgendaSubComponent? = null
    /**
     * Built lazily from agendaComponent. It is also handed to the child fragments so they share
     * this graph.
     */
    private var detailComponent: AgendaDetailSubComponent? = null

    /**
     * Injected in initBeforeCreate and returned by createPresenter. Reading it before injection
     * throws, because it is lateinit.
     */
    @Inject
    lateinit var presenterAgendaDetail: AgendaDetailToolbarPresenter

    /**
     * Passed on to the child fragments, the conflict dialog and shareSession, so times are shown
     * in the agenda's zone.
     */
    private var timezone = ""

    /**
     * Id used to reload the session after a restore. -1 means the Builder had no session.
     */
    private var sessionId: Long = -1

    /**
     * Agenda id sent with every presenter call. -1 when the Builder was not given one.
     */
    private var agendaId: Long = -1

    @Inject
    lateinit var telemetry: CarbonTelemetryListener

    @BindView(R.id.textTitle)
    lateinit var textTitle: TextView

    @BindView(R.id.textWatchOnDesktop)
    lateinit var textWatchOnDesktop: TextView

    @BindView(R.id.textJoinLiveStream)
    lateinit var textJoinLiveStream: TextView

    @BindView(R.id.textViewRecording)
    lateinit var textViewRecording: TextView


    @BindView(R.id.tabLayout)
    lateinit var tabLayout: TabLayout

    @BindView(R.id.viewTabContainer)
    lateinit var viewTabContainer: View

    @BindView(R.id.viewPagerTabs)
    lateinit var viewPagerTabs: DynamicViewPager

    /**
     * Container for the stream buttons. It is only made visible when streaming is enabled and
     * bindStreamButtons reports that buttons were bound.
     */
    @BindView(R.id.viewStreamNest)
    lateinit var viewStreamNest: View


    @BindView(R.id.multiStateFrameLayoutAgendaDetail)
    lateinit var multiStateFrameLayoutAgendaDetail: MultiStateFrameLayout

    override fun getLayoutId(): Int =
        R.layout.fragment_agenda_detail_toolbar

    override fun getStateLayout(): MultiStateFrameLayout? {
        return multiStateFrameLayoutAgendaDetail
    }

    /**
     * Page count once the adapter exists, either 1 or 2. Before that it is 2.
     */
    override fun getDefaultState(): Int =
        if (pagerAdapter != null) pagerAdapter!!.count else 2

    override fun onResumeOnReturn() {
        super.onResumeOnReturn()
        trackSessionView()
    }

    /**
     * Lets the presenter read the session this view currently shows.
     */
    override fun getSession(): Session? {
        return currentSession
    }


    /**
     * Called after menu icons are tinted. It then swaps in the join-state icon and the filled or
     * empty note icon.
     */
    override fun tintMenuIcons(menu: Menu) {
        super.tintMenuIcons(menu)
        updateFavoriteMenuItem(menu)
        updateNoteMenuItem(menu)
    }

    /**
     * Registers each field with a setter so the base class can save it and write it back on
     * restore. The session object is deliberately absent and is reloaded by id.
     */
    override fun collectVariables(): List<VariableHolder> {
        val variables = super.collectVariables()!!
        variables.addVariable(sessionId) { sessionId = it }
        variables.addVariable(timezone) { input -> timezone = input }
        variables.addVariable(agendaId) { agendaId = it }
        return variables
    }

    /**
     * Clearing the action view removes the progress spinner that joinWithReminder placed on the
     * menu item. The icon and content description then follow SessionHelper.isJoined.
     */
    private fun updateFavoriteMenuItem(menu: Menu?) {
        if (menu != null) {
            val favoriteMenuItem = menu.findItem(R.id.action_add)
            if (favoriteMenuItem != null) {
                favoriteMenuItem.setActionView(null)
                val favorite = SessionHelper.isJoined(currentSession)
                favoriteMenuItem.setIcon(if (favorite) R.drawable.ic_session_joined else R.drawable.ic_session_join)
                favoriteMenuItem.contentDescription = ResourceHelper.getString(
                    if (favorite) R.string.content_description_joined else R.string.content_description_join
                )
            }
        }
    }

    /**
     * The icon is reset to the empty note icon first, so clearing a note later turns the icon
     * back. It only becomes the filled icon when the note is non-null and non-empty.
     */
    private fun updateNoteMenuItem(menu: Menu?) {
        if (menu != null) {
            val menuItem = menu.findItem(R.id.action_note)
            if (menuItem != null) {
                menuItem.setIcon(R.drawable.ic_note)
                val note = currentSession?.sessionExchange?.note
                if (note != null && TextUtilsFrame.isNotEmpty(note)) {
                    menuItem.setIcon(R.drawable.ic_note_filled)
                }
            }
        }
    }

    /**
     * Entry point for a freshly loaded session. A null session closes the screen via
     * onNavigationClick.
     */
    override fun showSession(session: Session?) {
        currentSession = session
        textTitle.movementMethod = ScrollingMovementMethod.getInstance()
        currentSession?.let {
            textTitle.text = it.name

            // The pager is set up before the tab layout, so setupWithViewPager builds its tabs
            // from a pager that already has an adapter and pages.
            setupStreamControls(it)
            setupViewPager()
            setupTabLayout()
            showContent()
        } ?: onNavigationClick()
    }

    /**
     * Refreshes in place without rebuilding the pager. The details page at index 0 is always
     * replaced. The participants page is added or removed to match
     * SessionHelper.isParticipantsHidden.
     */
    @Synchronized
    override fun updateSession(session: Session, isJoined: Boolean) {
        Logger.d(tag, "updateSession() called with: session = [$session], isJoined = [$isJoined]")
        currentSession = session
        textTitle.text = session.name
        val hideTabs = SessionHelper.isParticipantsHidden(session)
        pagerAdapter?.let {
            val detailFragment = buildDetailFragment(session)
            it.replaceFragment(detailFragment, ResourceHelper.getString(R.string.title_details), 0)

            val tabSize = it.count
            // Example: with 2 pages and participants now hidden, tabSize 2 > 1 removes index 1.
            // With 1 page and participants shown, tabSize 1 < 2 appends the participants page.
            // Every other case leaves the pages as they are.
            if (!hideTabs) {
                if (tabSize < 2) {
                    it.appendFragment(
                        buildParticipantsFragment(session),
                        ResourceHelper.getString(R.string.title_participants)
                    )
                }
            } else if (tabSize > 1) {
                it.removeFragment(1)
            }
        }
        updateTabVisibility(hideTabs)

        // Redraws the join and note icons from the new session. Clearing the action view here also
        // removes the join spinner.
        val menu = toolbar.menu
        updateFavoriteMenuItem(menu)
        updateNoteMenuItem(menu)
    }

    /**
     * Plain message dialog. Its OK button only logs before the dialog closes.
     */
    override fun showMessageDialog(message: String) {
        dialogManager.show(AlertDialogBuilder().setTitle(R.string.title_message).setMessageText(message)
            .setPositiveButton(R.string.action_ok)
            .setPositiveClickListener { dialog, which ->
                Logger.d(
                    tag,
                    "onClick() called with: dialog = [$dialog], which = [$which]"
                )
            })
    }

    /**
     * Lists the sessions that clash with a join attempt, with their times shown in this agenda's
     * timezone.
     */
    override fun showConflictDialog(
        title: String,
        description: String,
        conflictedSessions: ArrayList<ConflictedSession>
    ) {
        SessionConflictDialogFragment.Builder().setTitle(title).setDescription(description)
            .setConflictedSessions(conflictedSessions)
            .setTimezone(timezone)
            .show()
    }

    /**
     * Injection happens before creation so that presenterAgendaDetail and telemetry are set when
     * createPresenter runs. Building the detail subcomponent here also builds the agenda
     * subcomponent, if none was supplied.
     */
    override fun initBeforeCreate() {
        super.initBeforeCreate()
        getDetailSubComponent().inject(this)
    }

    private fun setAgendaId(agendaId: Long) {
        this.agendaId = agendaId
    }

    private fun setCurrentSession(currentSession: Session?) {
        this.currentSession = currentSession
    }

    private fun setTimezone(timezone: String) {
        this.timezone = timezone
    }

    /**
     * Hides or shows the whole tab strip container. With only the details page, no tabs are shown.
     */
    private fun updateTabVisibility(isHidden: Boolean) {
        Logger.d(tag, "updateTabVisibility() called with: isHidden = [$isHidden]")
        viewTabContainer.visibility = if (isHidden) View.GONE else View.VISIBLE
    }

    /**
     * Sends a view event only when a session is present. It is called on resume and on return to
     * this screen.
     */
    private fun trackSessionView() {
        currentSession?.let { telemetry.onSessionViewed(it) }
    }

    /**
     * Three outcomes: streaming disabled, or enabled but with no buttons bound, both hide the
     * controls. Otherwise click handlers are attached and the container is shown. Each handler
     * captures the session passed in, not the field.
     */
    private fun setupStreamControls(session: Session) {
        if (session.isStreamEnabled) {
            if (SessionHelper.bindStreamButtons(session, textJoinLiveStream, textViewRecording)) {
                textJoinLiveStream.setOnClickListener {
                    Logger.d(tag, "onClick: join live stream")
                    joinLiveStream(agendaId, session)
                }

                textViewRecording.setOnClickListener {
                    Logger.d(tag, "onClick: view recording")
                    viewRecording(agendaId, session)
                }

                textWatchOnDesktop.setOnClickListener {
                    Logger.d(tag, "onClick: watch on desktop")
                    telemetry.onWatchOnDesktop(session)

                    // The dialog is prefilled with the signed-in user's email, which the user can
                    // edit before sending.
                    val user = SessionManager.getCurrentUser()
                    showEmailInputDialog(email = user.email)
                }

                viewStreamNest.visibility = View.VISIBLE
            } else {
                viewStreamNest.visibility = View.GONE
            }
        } else {
            viewStreamNest.visibility = View.GONE
        }
    }

    /**
     * Smooth scrolling is turned off on the tab strip. Its visibility follows the same
     * participants check used when filling the pager.
     */
    private fun setupTabLayout() {
        tabLayout.isSmoothScrollingEnabled = false
        tabLayout.setupWithViewPager(viewPagerTabs)

        updateTabVisibility(SessionHelper.isParticipantsHidden(currentSession))
    }

    /**
     * Builds a new adapter each call with the details page, then the participants page unless
     * hidden. Page order fixes the participants page at index 1.
     */
    private fun setupViewPager() {
        pagerAdapter = BaseFragmentPagerTitleAdapter(childFragmentManager)

        currentSession?.let {
            pagerAdapter?.addFragment(buildDetailFragment(it), ResourceHelper.getString(R.string.title_details))
        }

        if (!SessionHelper.isParticipantsHidden(currentSession)) {
            currentSession?.let {
                pagerAdapter?.addFragment(
                    buildParticipantsFragment(it),
                    ResourceHelper.getString(R.string.title_participants)
                )
            }
        }

        // Keeps every page alive. For example, 2 pages give a limit of 2, so switching tabs does
        // not destroy the other page.
        viewPagerTabs.offscreenPageLimit = pagerAdapter!!.count
        viewPagerTabs.adapter = pagerAdapter
        viewPagerTabs.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) = Unit

            // Index 1 can only hold the participants page. The type check still guards it before
            // onTabSelected tells that page it became visible.
            @Synchronized
            override fun onPageSelected(position: Int) {
                Logger.d(tag, "onPageSelected() called with: position = [$position]")
                pagerAdapter?.let {
                    if (position == 1) {
                        val fragment = it.getFragment(position)
                        if (fragment is SessionParticipantsFragment) {
                            fragment.onTabSelected()
                        }
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) = Unit
        })
    }

    /**
     * Records telemetry first, then asks the presenter to join the stream for this agenda and
     * session.
     */
    @Synchronized
    private fun joinLiveStream(agendaId: Long, session: Session) {
        telemetry.onJoinLiveStream(session)
        presenter.joinLiveStream(agendaId, session)
    }

    /**
     * Records telemetry first, then asks the presenter to open the session's recording.
     */
    @Synchronized
    private fun viewRecording(agendaId: Long, session: Session) {
        telemetry.onViewRecording(session)
        presenter.viewRecording(agendaId, session)
    }

    /**
     * Email prompt for watching on desktop. A valid, trimmed address is sent to the presenter with
     * the session's componentId and the stored sessionId.
     */
    @Synchronized
    private fun showEmailInputDialog(email: String?) {
        dialogManager?.apply {
            val errorTextRes = R.string.error_invalid_email
            show(AlertDialogBuilder().setTitle(R.string.title_watch_on_desktop)
                .setMessage(R.string.message_watch_on_desktop).setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                .setInputEnabled(true).setInputSingleLine(true)
                .setInputText(email)
                .setInputHint(ResourceHelper.getString(R.string.hint_email))
                .setInputErrorText(ResourceHelper.getString(errorTextRes))
                .setPositiveButton(R.string.action_send)
                .setPositiveButtonColor(R.color.color_positive)
                .setOnInputPostListener { input ->
                    Logger.d(
                        tag,
                        "OnEditTextInputPost() called with: email = [$input]"
                    )
                    // Trimming happens before validation, so surrounding spaces do not make a
                    // valid address fail.
                    val cleanEmail = TextUtilsFrame.trimText(input)
                    if (EmailChecker.isValid(cleanEmail)) {
                        Logger.d(tag, "OnEditTextInputPost: email is valid")
                        // If the session is gone by the time the user confirms, an error snackbar
                        // is shown instead of sending.
                        currentSession?.let { session ->
                            presenter.sendWatchOnDesktopEmail(
                                agendaId,
                                session.componentId,
                                sessionId,
                                cleanEmail!!
                            )
                        }
                            ?: showErrorSnackbarRes(R.string.error_session_not_found)
                    } else {
                        Logger.d(
                            tag,
                            "OnEditTextInputPost: email is not valid"
                        )
                        // After the error, the dialog opens again with the raw input so the user
                        // can correct it rather than retype it.
                        showErrorRes(errorTextRes)
                        showEmailInputDialog(input)
                    }
                }
                .setNegativeButton(R.string.action_cancel)
                .setNegativeButtonColor(R.color.color_negative)
                .setNegativeClickListener { dialog, which ->
                    Logger.d(
                        tag,
                        "onNegativeClickListener() called with: dialog = [$dialog], which = [$which]"
                    )
                })
        }
    }

    override fun createPresenter(): AgendaDetailToolbarPresenter {
        return presenterAgendaDetail
    }

    override fun getMvpView(): AgendaDetailToolbarView {
        return this
    }

    /**
     * Lazy: a component supplied by the Builder is reused. Otherwise one is built from
     * EventLandingFragment's component.
     */
    private fun getAgendaSubComponent(): AgendaSubComponent {
        if (agendaComponent == null) {
            agendaComponent = EventLandingFragment.getComponent().plus(AgendaModule())
        }
        return agendaComponent!!
    }

    /**
     * Lazy and cached, so the injection and both child fragments share one detail subcomponent.
     */
    private fun getDetailSubComponent(): AgendaDetailSubComponent {
        if (detailComponent == null) {
            detailComponent = getAgendaSubComponent().plus(AgendaDetailModule())
        }
        return detailComponent!!
    }

    /**
     * Builds the details page without retention. The reminder flag is only set when the session
     * has a component; otherwise the builder's default applies.
     */
    private fun buildDetailFragment(session: Session): SessionDetailFragment {
        val builder = SessionDetailFragment.Builder().setStyleId(R.id.frameLayoutContainer).setSubComponent(detailComponent)
            .setRetainable(false)
            .setVisibleHint(true)
            .setSession(session).setTimezone(timezone)
            .setAgendaId(agendaId)
        // Null component: setSessionReminderEnabled is not called.
        session.component?.let { builder.setSessionReminderEnabled(it.isSessionReminderEnabled) }
        return builder.build()
    }

    /**
     * Participants page built from ids rather than the session object, using the same subcomponent
     * and timezone as the details page.
     */
    private fun buildParticipantsFragment(session: Session): SessionParticipantsFragment {
        return SessionParticipantsFragment.Builder().setAgendaId(agendaId)
            .setTimezone(timezone).setComponentId(session.componentId).setSessionId(session.id)
            .setStyleId(R.id.frameLayoutContainer)
            .setSubComponent(detailComponent)
            .setRetainable(false).setVisibleHint(true).build()
    }

    override fun onResume() {
        super.onResume()
        trackSessionView()
    }

    /**
     * A session held in memory, set by the Builder, is shown at once. After a restore,
     * currentSession is null and the presenter is asked to load the session by sessionId.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        currentSession?.let {
            showSession(it)
        } ?: presenter.loadSession(sessionId)
    }

    override fun getMenuRes(): Int {
        return R.menu.menu_agenda_detail
    }

    /**
     * Sets the back button's accessibility label as a side effect of supplying the icon.
     */
    override fun getNavigationIconRes(): Int {
        toolbar.setNavigationContentDescription(R.string.content_description_back)
        return R.drawable.ic_back
    }

    /**
     * Empty because the session name is shown in textTitle, which can scroll.
     */
    override fun getTitle(): String {
        return ""
    }

    /**
     * After the base handling, the back action leaves the host activity.
     */
    override fun onNavigationClick() {
        super.onNavigationClick()
        goBackActivity()
    }

    /**
     * Puts a progress view on the first menu item while the join request runs. The join icon comes
     * back when updateFavoriteMenuItem clears the action view.
     */
    private fun joinWithReminder(reminderOption: ReminderOption?) {
        currentSession?.let { session ->
            try {
                val menuView = LayoutInflater.from(baseActivity)
                    .inflate(R.layout.layout_menu_progress, null)
                toolbar.menu.getItem(0).actionView = menuView
            } catch (e: Throwable) {
                Logger.e(tag, "onMenuItemClick: ", e)
            }

            // Marks the session as joining before the presenter call, so the state is set while
            // the request is pending.
            session.joining = true

            presenter.joinSession(
                agendaId, session, reminderOption
            )
        }
    }

    /**
     * Every branch returns true except unknown items, which go to the base class. With no session,
     * any click leaves the screen.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        currentSession?.let { currentSession ->
            val sessionExchange = currentSession.sessionExchange

            when (item.itemId) {
                R.id.action_add -> {
                    Logger.d(tag, "onMenuItemClick: action_add has been clicked")
                    // With reminders enabled, the join waits until the user picks an option
                    // offered for the session's start time. Otherwise it joins at once with no
                    // reminder.
                    if (SessionHelper.isReminderEnabled(currentSession)) {
                        ReminderHelper.showReminderDialog(
                            ReminderHelper.getReminderOptions(currentSession.startTime), null,
                            object : SessionReminderDialogFragment.ReminderSelectionListener {
                                override fun onReminderSelected(reminderOption: ReminderOption) {
                                    joinWithReminder(reminderOption)
                                }
                            })
                    } else {
                        joinWithReminder(null)
                    }
                }
                R.id.action_note -> {
                    Logger.d(tag, "onMenuItemClick: action_note has been clicked")
                    // One-element array so the listener and the Share button can update and read
                    // the same latest text. Share therefore sends what was typed even if it was
                    // never saved.
                    val inputNote = arrayOfNulls<String>(1)
                    if (sessionExchange != null) {
                        inputNote[0] = sessionExchange.note
                    }
                    dialogManager.show(AlertDialogBuilder()
                        .setTitleText(ResourceHelper.getFormattedString(R.string.title_note_format, currentSession.name))
                        .setPositiveButton(R.string.action_save)
                        .setInputEnabled(true)
                        .setInputText(inputNote[0])
                        .setInputHint(ResourceHelper.getString(R.string.hint_note))
                        .setCancelable(false)
                        .setOnInputPostListener(object : ActionItem.OnEditTextInputPostListener {
                            override fun onInputChanged(changedInput: String) {
                                inputNote[0] = changedInput
                            }

                            override fun onInputPost(input: String) {
                                Logger.d(
                                    tag,
                                    "OnEditTextInputPost() called with: input = [$input]"
                                )

                                // Input that TextUtilsFrame.hasText rejects is stored as an empty
                                // string before saving, so the note is sent as empty rather than
                                // as the raw text.
                                inputNote[0] = if (!TextUtilsFrame.hasText(input)) "" else input

                                presenter.saveNote(
                                    agendaId,
                                    currentSession.componentId,
                                    currentSession.id,
                                    inputNote[0]
                                )
                            }
                        })
                        .setNegativeButton(R.string.action_share)
                        .setNegativeClickListener { dialog, which ->
                            Logger.d(
                                tag,
                                "onClick() called with: dialog = [$dialog], which = [$which]"
                            )
                            ShareHelper.shareText(baseActivity, inputNote[0])
                        }
                        .setNeutralButton(R.string.action_cancel)
                        .setNeutralClickListener { dialog, which ->
                            Logger.d(
                                tag,
                                "onClick() called with: dialog = [$dialog], which = [$which]"
                            )
                        })
                }
                // The presenter builds the shared content from the session and this agenda's
                // timezone.
                R.id.action_share -> {
                    Logger.d(tag, "onMenuItemClick: action_share has been clicked")
                    presenter.shareSession(agendaId, currentSession, timezone)
                }
                else -> return super.onMenuItemClick(item)
            }
        } ?: onNavigationClick()

        return true
    }

    /**
     * Creates the fragment and sets its session, ids, timezone and parent component directly on
     * the new instance.
     */
    class Builder : BaseFragment.CoreBuilder<Builder, AgendaDetailToolbarFragment>() {

        private var session: Session? = null
        private var timezone: String = ""
        private var agendaId: Long = -1
        /**
         * Optional parent graph. When null, the fragment builds one from EventLandingFragment on
         * first use.
         */
        private var agendaComponent: AgendaSubComponent? = null

        override fun getFragmentClass(): Class<AgendaDetailToolbarFragment> {
            return AgendaDetailToolbarFragment::class.java
        }

        /**
         * Lets the caller share its agenda subcomponent, so getAgendaSubComponent skips building a
         * new one.
         */
        fun withAgendaComponent(agendaComponent: AgendaSubComponent?): Builder {
            this.agendaComponent = agendaComponent
            return this
        }

        fun withSession(session: Session): Builder {
            this.session = session
            return this
        }

        fun withTimezone(timezone: String): Builder {
            this.timezone = timezone
            return this
        }

        fun withAgendaId(agendaId: Long): Builder {
            this.agendaId = agendaId
            return this
        }

        public override fun build(): AgendaDetailToolbarFragment {
            // These values are set straight on the instance, not passed as arguments. sessionId,
            // timezone and agendaId survive through collectVariables; session and agendaComponent
            // are held in memory only.
            val detailToolbarFragment = super.build()!!
            detailToolbarFragment.agendaComponent = agendaComponent
            detailToolbarFragment.setCurrentSession(session)
            // Only the id reaches collectVariables. After state is restored, currentSession is
            // null and onViewCreated reloads the session by this id. Without a session the id
            // stays -1.
            detailToolbarFragment.sessionId = if (session != null) session!!.id else -1
            // Timezone and agendaId are copied as given. Their defaults stay when the caller did
            // not set them.
            detailToolbarFragment.setTimezone(timezone)
            detailToolbarFragment.setAgendaId(agendaId)
            return detailToolbarFragment
        }
    }
}
