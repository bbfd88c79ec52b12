/*
 * Runs a full-screen stream player with a bottom row of interaction buttons (chat, Q&A, polling,
 * one custom tab) and caption and language controls. Builder writes the launch values into the
 * intent, readArguments reads them back, and injectDependencies fills the injected fields from a
 * lazily built subcomponent. initViews registers the activity as an interactor listener and hands
 * the launch values to the presenter, whose initPlayer callback builds the player manager; the
 * manager's onReady then redraws the tool row and enables caption features.
 * attendeeInteractionItem and streamItem hold the latest non-null items and are read by the tool
 * row and by telemetry. toolbarFragment marks the single open panel: orientation stays locked
 * while it is set, and back closes it before leaving the screen.
 */
package com.zalviren.carbon.view.amazon

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.SurfaceView
import android.view.View
import android.widget.TextView

import butterknife.BindView

import com.zalviren.carbon.R
import com.zalviren.carbon.R2
import com.zalviren.carbon.dagger.controller.home.amazonplayer.AmazonPlayerModule
import com.zalviren.carbon.dagger.controller.home.amazonplayer.AmazonPlayerSubComponent
import com.zalviren.carbon.model.amazon.AmazonCue
import com.zalviren.carbon.model.amazon.StreamHolder
import com.zalviren.carbon.model.base.AttendeeInteractionItem
import com.zalviren.carbon.model.base.StreamItem
import com.zalviren.carbon.model.entity.CustomTab
import com.zalviren.carbon.model.entity.LiveStream
import com.zalviren.carbon.model.entity.Session
import com.zalviren.carbon.provider.enums.PlayerLanguagePickerType
import com.zalviren.carbon.provider.helper.EventHelper
import com.zalviren.carbon.provider.helper.OpenUrlItemHelper
import com.zalviren.carbon.provider.helper.StreamItemHelper
import com.zalviren.carbon.provider.manager.amazonplayer.AmazonPlayerInteractor
import com.zalviren.carbon.provider.manager.amazonplayer.AmazonPlayerManager
import com.zalviren.carbon.provider.manager.amazonplayer.caption.CaptionManager
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener
import com.zalviren.carbon.view.amazon.settings.language.PlayerLanguageListFragment
import com.zalviren.carbon.view.event.groupchat.GroupChatToolbarFragment
import com.zalviren.carbon.view.event.polling.PollingToolbarFragment
import com.zalviren.carbon.view.event.qanda.QAToolbarFragment
import com.zalviren.carbon.view.home.HomeActivity
import com.google.android.flexbox.FlexboxLayout
import com.drarerex.frame.model.VariableHolder
import com.drarerex.frame.provider.helper.FragmentHelper
import com.drarerex.frame.provider.helper.Logger
import com.drarerex.frame.provider.manager.OpenUriProvider
import com.drarerex.frame.provider.utils.ListUtils
import com.drarerex.frame.provider.utils.TextUtilsFrame
import com.drarerex.frame.provider.utils.ViewUtils
import com.drarerex.frame.provider.utils.WindowHelper
import com.drarerex.frame.provider.widget.OnAsyncSetter
import com.drarerex.frame.view.activity.BaseActivity
import com.drarerex.frame.view.fragment.BaseFragment
import com.drarerex.frame.view.helper.MultiStateFrameLayout

import javax.inject.Inject

/**
 * Serves as both the presenter's view and an interactor listener, registered in initViews and
 * removed in onDestroy, so the player manager's callbacks land here.
 */
open class AmazonPlayerActivity : BaseActivity<AmazonPlayerActivityView, AmazonPlayerActivityPresenter>(), AmazonPlayerActivityView {
    @Inject
    lateinit var presenterAmazonPlayer: AmazonPlayerActivityPresenter

    @Inject
    lateinit var amazonPlayerInteractor: AmazonPlayerInteractor

    @Inject
    lateinit var openUriProvider: OpenUriProvider

    @Inject
    lateinit var telemetry: CarbonTelemetryListener

    /**
     * Built on the first getPlayerComponent call and reused for injection and for the caption
     * language picker.
     */
    private var playerComponent: AmazonPlayerSubComponent? = null

    @BindView(R2.id.frameChat)
    protected lateinit var frameChat: View

    @BindView(R2.id.frameQA)
    protected lateinit var frameQA: View

    @BindView(R2.id.framePolling)
    protected lateinit var framePolling: View

    @BindView(R2.id.frameCustomTab)
    protected lateinit var frameCustomTab: View

    @BindView(R2.id.surfaceViewPlayer)
    protected lateinit var surfaceViewPlayer: SurfaceView

    @BindView(R2.id.textButtonChat)
    protected lateinit var textButtonChat: TextView

    @BindView(R2.id.textButtonQA)
    protected lateinit var textButtonQA: TextView

    @BindView(R2.id.textButtonPolling)
    protected lateinit var textButtonPolling: TextView

    @BindView(R2.id.textButtonCustomTab)
    protected lateinit var textButtonCustomTab: TextView

    @BindView(R2.id.textBtnCustomNotifyCounter)
    protected lateinit var viewNotificationChat: View

    @BindView(R2.id.textQABtnCustomNotifyCounter)
    protected lateinit var viewNotificationQA: View

    @BindView(R2.id.textPollBtnCustomNotifyCounter)
    protected lateinit var viewNotificationPolling: View

    @BindView(R2.id.textBottomButtons)
    protected lateinit var viewBottomButtons: FlexboxLayout

    @BindView(R2.id.amazonMsfl)
    protected lateinit var msflAmazonPlayer: MultiStateFrameLayout

    @BindView(R2.id.imageClosePlayer)
    protected lateinit var imageBack: View

    @BindView(R2.id.textTitle)
    protected lateinit var textTitle: TextView

    @BindView(R2.id.imageBtnCc)
    protected lateinit var imageCcSettings: View

    @BindView(R2.id.viewToolbar)
    protected lateinit var viewPlayerToolbar: View

    /**
     * Updated only through updateItems, which ignores nulls, so each field keeps its last non-null
     * value.
     */
    private var streamItem: StreamItem? = null
    private var attendeeInteractionItem: AttendeeInteractionItem? = null
    /**
     * Non-null while a panel is open; handleBackPress and showToolbarFragment use it to close that
     * panel first.
     */
    private var toolbarFragment: BaseFragment<*, *>? = null

    /**
     * Filled by readArguments, which defaults a missing Int or Long to -1 and a missing Boolean to
     * false; collectVariables can overwrite the first three.
     */
    private var streamCaller: Int? = null
    private var recording: Boolean? = null
    private var streamItemId: Long? = null
    private var willStartTts: Boolean? = null

    /**
     * Synchronized so two callers cannot each build a subcomponent; the first call extends the
     * home component with AmazonPlayerModule.
     */
    @Synchronized
    private fun getPlayerComponent(): AmazonPlayerSubComponent {
        if (playerComponent == null) {
            playerComponent = HomeActivity.getHomeComponent().plus(AmazonPlayerModule())
        }
        return playerComponent!!
    }

    @Synchronized
    private fun showToolbarFragment(fragment: BaseFragment<*, *>) {
        // one panel at a time: an open one is closed first, as back closes it
        if (toolbarFragment != null) handleBackPress()
        // Set before the fragment is added, so the next back press removes this panel instead of
        // leaving the activity.
        toolbarFragment = fragment
        addFragment(R.id.frameFragmentsContainer, fragment)
        // lock orientation while a toolbar fragment is shown
        setOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT)
    }

    /**
     * Square and undefined orientations are not portrait, so they take the landscape path in
     * updateToolsView.
     */
    private fun isPortrait(configuration: Configuration): Boolean {
        return configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        WindowHelper.setupWindow(this)

        imageBack.setOnClickListener(View.OnClickListener { v: View? ->
            Logger.d(logTag, "onClick: imageBack")
            navigateBack()
        })

        // init interactor
        amazonPlayerInteractor.addListener(this)

        // Passes the launch values read by readArguments; the presenter answers through initPlayer
        // with a StreamHolder.
        basePresenter.initStream(streamCaller, streamItemId, recording)
    }

    /**
     * Only an attached panel is removed; when no panel is recorded, the base class handles back.
     */
    override fun handleBackPress() {
        Logger.d(logTag, "onBackPressed() called")

        // if not null it means there is a fragment which needs to be removed
        val fragment = toolbarFragment
        if (fragment != null) {
            if (!FragmentHelper.isDetached(fragment)) {
                fragment.removeSelf()

                toolbarFragment = null

                // unlock orientation
                setOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                // re-enable taping item
                if (fragment is GroupChatToolbarFragment) {
                    basePresenter.enableToolbarButton("chat")
                } else if (fragment is QAToolbarFragment) {
                    basePresenter.enableToolbarButton("qa")
                } else if (fragment is PollingToolbarFragment) {
                    basePresenter.enableToolbarButton("polling")
                }
            }
        } else {
            // if null then no fragment needs to be removed, pass parents (if necessary) the chance to handle
            super.handleBackPress()
        }
    }

    /**
     * Items are stored first so the title passed to the manager and the later tools refresh read
     * this holder's values.
     */
    override fun initPlayer(holder: StreamHolder) {
        updateItems(holder.attendeeInteractionItem, holder.streamItem)
        val streamUrls = collectStreamUrls(holder.streamItem)
        // With no usable URL, no player manager is set; an error snackbar and Retry are shown.
        if (ListUtils.isNotEmpty(streamUrls)) {
            // The activity is passed both as host and as player view; the title falls back to an
            // empty string when no interaction item has ever been stored.
            amazonPlayerInteractor.setPlayerManager(AmazonPlayerManager.Builder()
                    .setActivity(this)
                    .setPlayerView(this)
                    .setStateLayout(msflAmazonPlayer)
                    .setStreamUrls(streamUrls)
                    .setSseTokens(holder.getSseTokenArrayList())
                    .setTitle(attendeeInteractionItem?.interactorTitle ?: "")
                    .setEventName(EventHelper.getCurrentEvent()?.name ?: "")
                    .setListener(object : AmazonPlayerManager.AmazonPlayerListener {
                        // Tool buttons and caption features are refreshed here because
                        // updateToolsView skips the caption setup until the player reports ready.
                        override fun onReady() {
                            updateToolsViewFromItem()
                            basePresenter.onPlayerReady()
                        }

                        // Cues are only logged; captions are driven through the interactor, not
                        // here.
                        override fun onCue(amazonCue: AmazonCue) {
                            Logger.d(logTag, "onCue() called with: amazonCue = $amazonCue")
                        }
                    }).build()
            )
        } else {
            // For example a primary URL of "" and no secondary URL give an empty list and reach
            // this branch.
            Logger.d(logTag, "initPlayer: stream couldn't be initialized, streamUrl: " + holder.streamItem?.streamUrl)
            showErrorSnackbarRes(R.string.error_stream_init)
            // Shows the retry state, whose Retry action runs onRetry and asks the presenter to
            // retry.
            showPlayerUi()
        }
    }

    @Synchronized
    private fun collectStreamUrls(streamItem: StreamItem?): ArrayList<String> {
        val urls = ArrayList<String>()
        if (streamItem != null) {
            // add primary url
            val streamUrl = streamItem.streamUrl
            if (streamUrl != null && TextUtilsFrame.isNotEmpty(streamUrl)) {
                urls.add(streamUrl)
            }
            // add secondary url
            val secondaryStreamUrl = streamItem.streamSecondaryUrl
            if (secondaryStreamUrl != null && TextUtilsFrame.isNotEmpty(secondaryStreamUrl)) {
                urls.add(secondaryStreamUrl)
            }
        }
        return urls
    }

    /**
     * A null argument leaves the stored value as it was, so a holder with only one item does not
     * clear the other.
     */
    @Synchronized
    private fun updateItems(interactionItem: AttendeeInteractionItem?, newStreamItem: StreamItem?) {
        if (interactionItem != null) {
            attendeeInteractionItem = interactionItem
        }
        if (newStreamItem != null) {
            streamItem = newStreamItem
        }
    }

    // --------------------------------------------------------------------------
    // UI
    // --------------------------------------------------------------------------
    @Synchronized
    private fun setOrientation(orientation: Int) {
        // Writes the Activity's requestedOrientation; UNSPECIFIED hands the choice back to the
        // system.
        requestedOrientation = orientation
    }

    /**
     * showRetry makes the state background non-clickable, and the next line turns it back on, so
     * after this call it ends up clickable.
     */
    override fun showPlayerUi() {
        showRetry()
        stateFrame.setBackgroundClickable(true)
    }

    /**
     * Guards the tools refresh, logging a warning instead when no interaction item has been
     * stored.
     */
    @Synchronized
    private fun updateToolsViewFromItem() {
        if (attendeeInteractionItem != null) {
            updateToolsView(resources.configuration)
        } else Logger.w(logTag, "updateToolsView: attendeeInteractionItem is null")
    }

    /**
     * Runs on player ready, configuration change and interaction update, and rebuilds the title,
     * buttons and caption features from the stored items each time.
     */
    @Synchronized
    private fun updateToolsView(configuration: Configuration) {
        Logger.d(logTag, "updateToolsView() called with: configuration = $configuration")
        // Cleared first so the title stays blank when no interaction item is stored.
        textTitle.text = ""
        var showToolsFrame = false

        val isPortrait = isPortrait(configuration)

        // hide top toolbar when in landscape view
        if (isPortrait) {
            ViewUtils.setVisible(viewPlayerToolbar, true)
            WindowHelper.setFullScreen(window, false)
        } else {
            ViewUtils.setVisible(viewPlayerToolbar, false)
            WindowHelper.setFullScreen(window, true)
        }

        val autoplayActive = amazonPlayerInteractor.isAutoplayActive()
        // The bottom row starts INVISIBLE only with autoplay in portrait and GONE otherwise; the
        // portrait check below makes it visible again when any tool is active.
        viewBottomButtons.visibility = if (autoplayActive && isPortrait) View.INVISIBLE else View.GONE

        // update attendeeInteraction buttons
        if (attendeeInteractionItem != null) {
            textTitle.text = attendeeInteractionItem!!.interactorTitle

            // --------------------------------------------------------------------------
            // Chat
            // --------------------------------------------------------------------------
            var showChatFrame = false
            ViewUtils.setVisible(frameChat, showChatFrame)
            textButtonChat.setOnClickListener(null)
            if (attendeeInteractionItem!!.isChatActive) {
                showChatFrame = true
                showToolsFrame = true
                ViewUtils.setVisible(frameChat, showChatFrame)
                textButtonChat.setOnClickListener(View.OnClickListener { v: View? ->
                    Logger.d(logTag, "onClick() chat called with: v = $v")
                    // "chat", "qa" and "polling" are the same type strings that handleBackPress
                    // and setNotificationVisibility match on.
                    basePresenter.onToolbarButtonClicked("chat")
                })
            }

            // --------------------------------------------------------------------------
            // QA
            // --------------------------------------------------------------------------
            var showQaFrame = false
            ViewUtils.setVisible(frameQA, showQaFrame)
            textButtonQA.setOnClickListener(null)
            if (attendeeInteractionItem!!.isQandAActive) {
                showQaFrame = true
                showToolsFrame = true
                ViewUtils.setVisible(frameQA, showQaFrame)
                textButtonQA.setOnClickListener(View.OnClickListener { v: View? ->
                    Logger.d(logTag, "onClick() q&a called with: v = $v")
                    basePresenter.onToolbarButtonClicked("qa")
                })
            }

            // --------------------------------------------------------------------------
            // POLL
            // --------------------------------------------------------------------------
            var showPollFrame = false
            ViewUtils.setVisible(framePolling, showPollFrame)
            textButtonPolling.setOnClickListener(null)
            if (attendeeInteractionItem!!.isPollActive) {
                showPollFrame = true
                showToolsFrame = true
                ViewUtils.setVisible(framePolling, showPollFrame)
                textButtonPolling.setOnClickListener(View.OnClickListener { v: View? ->
                    Logger.d(logTag, "onClick() polling called with: v = $v")
                    basePresenter.onToolbarButtonClicked("polling")
                })
            }

            // --------------------------------------------------------------------------
            // CustomTab
            // --------------------------------------------------------------------------
            var showCustomTabFrame = false
            ViewUtils.setVisible(frameCustomTab, showCustomTabFrame)
            textButtonCustomTab.setOnClickListener(null)
            // Only LiveStream and Session items can supply a tab, and each uses the first element
            // its customTabs collection yields; sessionId is set only for a Session and stays null
            // for a LiveStream.
            if (attendeeInteractionItem!!.isCustomTabActive) {
                var sessionId: Long? = null
                var customTab: CustomTab? = null
                if (attendeeInteractionItem is LiveStream) {
                    val liveStream = attendeeInteractionItem as LiveStream
                    val customTabs = liveStream.customTabs
                    if (customTabs.size > 0) {
                        customTab = customTabs.iterator().next()
                    }
                } else if (attendeeInteractionItem is Session) {
                    val session = attendeeInteractionItem as Session
                    sessionId = session.id
                    val customTabs = session.customTabs
                    if (customTabs.size > 0) {
                        customTab = customTabs.iterator().next()
                    }
                }

                // if customTab exists, show, else do not show
                if (customTab != null) {
                    // has custom tab
                    showCustomTabFrame = true
                    showToolsFrame = true

                    // display correct title
                    textButtonCustomTab.text = customTab.name

                    // The click sends telemetry with sessionId (null for live streams), the launch
                    // streamItemId and the tab, and then opens the tab.
                    textButtonCustomTab.setOnClickListener(View.OnClickListener { v: View? ->
                        Logger.d(logTag, "onClick() custom tab called with: v= $v")

                        // send telemetry data
                        // CustomTab telemetry data
                        telemetry.sendCustomTabClicked(sessionId, streamItemId, customTab)

                        // open the custom tab's url
                        openCustomTab(customTab)
                    })
                    ViewUtils.setVisible(frameCustomTab, showCustomTabFrame)

                    // count the shown buttons
                    var showCounter = 0
                    // Example: chat and polling active give showCounter 2, so
                    // layoutButtonsByCount(3) sets children 0 to 2 to 23% of screen width and
                    // child 3 to 35%.
                    if (showChatFrame) showCounter++
                    if (showQaFrame) showCounter++
                    if (showPollFrame) showCounter++
                    layoutButtonsByCount(showCounter + 1) // +1 for the customTab button
                }
            }

            // only reset if there is no custom tab button
            if (!showCustomTabFrame) {
                // Without a custom tab, all four children go back to wrap content, undoing widths
                // set by an earlier call.
                resetBottomButtonLayouts()
            }
            // The row is shown only in portrait with at least one active tool; in landscape it
            // keeps the INVISIBLE or GONE value set above.
            when (configuration.orientation) {
                Configuration.ORIENTATION_PORTRAIT -> if (showToolsFrame) {
                    ViewUtils.setVisible(viewBottomButtons, true)
                }
            }
        }
        // A local copy lets the null check hold for the mutable property; caption features are
        // pushed only once the player is ready, which is why onReady calls this method again.
        val streamItem = streamItem
        if (amazonPlayerInteractor.isPlayerReady() && streamItem != null) {
            val captionsActive = streamItem.isCaptionActive
            amazonPlayerInteractor.setCaptionFeatureActive(captionsActive)
            val ttsActive = streamItem.isTtsActive
            amazonPlayerInteractor.setTtsFeatureActive(ttsActive)
            val ccSettingsActive = streamItem.isCaptionSettingsActive
            amazonPlayerInteractor.setCaptionSettingsFeatureActive(ccSettingsActive)
            // The CC button opens the caption language picker as a panel, so it locks orientation
            // and closes on back like the other panels.
            imageCcSettings.setOnClickListener(View.OnClickListener { view: View? -> showToolbarFragment(PlayerLanguageListFragment.Builder().setPickerType(PlayerLanguagePickerType.CAPTION).setComponent(getPlayerComponent()).build()) })
        }
    }

    @Synchronized
    override fun setNotificationVisibility(observerType: String, visible: Boolean) {
        // Types other than "chat", "qa" and "polling" match no badge and change nothing.
        var viewToDisplay: View? = null
        if (observerType == "chat") {
            viewToDisplay = viewNotificationChat
        } else if (observerType == "qa") {
            viewToDisplay = viewNotificationQA
        } else if (observerType == "polling") {
            viewToDisplay = viewNotificationPolling
        }
        if (viewToDisplay != null) {
            viewToDisplay.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Sets children 0 to 2 of the bottom row; child 3, the custom tab slot, gets its own width
     * from layoutButtonsByCount.
     */
    private fun setWidthForButtons(width: Int) {
        for (i in 0..2) {
            setButtonWidth(i, width)
        }
    }

    private fun setButtonWidth(index: Int, width: Int) {
        val layoutParams = viewBottomButtons.getFlexItemAt(index).layoutParams
        // Params of any other type are left unchanged.
        if (layoutParams != null && layoutParams is FlexboxLayout.LayoutParams) {
            layoutParams.setWidth(width)
        }
    }

    /**
     * Replaces the params of children 0 to 3 with wrap-content params, discarding any width set
     * earlier.
     */
    private fun resetBottomButtonLayouts() {
        for (i in 0 until 4) {
            viewBottomButtons.getFlexItemAt(i).layoutParams =
                FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * Widths are fractions of the screen width truncated to Int: on a 1080 px screen, 4 buttons
     * give 205 px for children 0 to 2 and 280 px for child 3, while 1 button gives only child 3
     * 864 px. Counts outside 1 to 4 change nothing.
     */
    private fun layoutButtonsByCount(buttonCount: Int) {
        val width = WindowHelper.getScreenWidth()
        when (buttonCount) {
            1 -> setButtonWidth(3, (width * 0.80).toInt())
            2 -> {
                setWidthForButtons((width * 0.30).toInt())
                setButtonWidth(3, (width * 0.50).toInt())
            }
            3 -> {
                setWidthForButtons((width * 0.23).toInt())
                setButtonWidth(3, (width * 0.35).toInt())
            }
            4 -> {
                setWidthForButtons((width * 0.19).toInt())
                setButtonWidth(3, (width * 0.26).toInt())
            }
        }
    }

    override fun onPlayerResumed() {
        // showContent also shows the player controls once the player is ready.
        showContent()
    }

    override fun injectDependencies() {
        super.injectDependencies()
        getPlayerComponent().inject(this)
    }

    override fun readArguments(extras: Bundle) {
        super.readArguments(extras)
        // Defaults make every field non-null after this call: -1 for a missing caller or item id,
        // false for missing flags.
        streamCaller = extras.getInt(Builder.EXTRA_STREAM_CALLER, -1)
        streamItemId = extras.getLong(Builder.EXTRA_STREAM_ITEM_ID, -1)
        recording = extras.getBoolean(Builder.EXTRA_IS_RECORDING, false)
        willStartTts = extras.getBoolean(Builder.EXTRA_WILL_START_TTS, false)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_amazon_player
    }

    override fun provideStateLayout(): MultiStateFrameLayout? {
        // The progress colour is set again each time the state layout is requested.
        msflAmazonPlayer.setProgressBarColorResId(R.color.amazon_player_progress)
        return msflAmazonPlayer
    }

    /**
     * Disables the tapped button and hides its badge before opening the panel. An unknown type is
     * still disabled and hidden but opens nothing, and only chat receives sessionId.
     */
    override fun onToolbarSelected(
            observerType: String, activeInteractorId: Long,
            categoryId: Long?, groupId: Long?, sessionId: Long?) {
        // once opened fragment, disable ability to tap it
        basePresenter.disableToolbarButton(observerType)

        // hide notification
        setNotificationVisibility(observerType, false)
        // show appropriate toolbar
        when (observerType) {
            "chat" ->
                showToolbarFragment(
                        GroupChatToolbarFragment.Builder()
                                .setInteractorId(activeInteractorId)
                                .setGroupId(groupId)
                                .setCategoryId(categoryId)
                                .setSessionId(sessionId)
                                .build()
                )
            "qa" -> showToolbarFragment(
                    QAToolbarFragment.Builder().setInteractorId(activeInteractorId).setGroupId(groupId).setCategoryId(categoryId).build()
            )
            "polling" -> showToolbarFragment(
                    PollingToolbarFragment.Builder().setInteractorId(activeInteractorId).setCategoryId(categoryId).setGroupId(groupId).build()
            )
        }
    }

    /**
     * Pull-to-refresh stays off for this screen.
     */
    override fun isRefreshEnabled(): Boolean = false

    override fun provideView(): AmazonPlayerActivityView {
        return this
    }

    override fun providePresenter(): AmazonPlayerActivityPresenter? {
        return presenterAmazonPlayer
    }

    @Synchronized
    private fun openCustomTab(customTab: CustomTab) {
        OpenUrlItemHelper.openCustomTab(this, openUriProvider, customTab)
    }

    override fun setCaptionActive(active: Boolean) {
        amazonPlayerInteractor.setCaptionActive(active)
    }

    override fun isItemSupported(streamItem: StreamItem?): Boolean {
        // A null argument falls back to the stored stream item.
        return StreamItemHelper.isSupported(streamItem ?: this.streamItem)
    }

    @Synchronized
    override fun setStreamState(streamItemId: Long, active: Boolean) {
        amazonPlayerInteractor.setStreamState(streamItemId, active)
    }

    override fun updateLanguage(languageVisibleName: String, prevLanguageKey: String, newLanguageKey: String) {
        // Only the visible name reaches the interactor; the two keys are not used here.
        amazonPlayerInteractor.updateLanguage(languageVisibleName)
    }

    /**
     * Hides the player controls, if the player is ready, while the retry state is shown;
     * showContent shows them again.
     */
    override fun showRetry() {
        super.showRetry()
        stateFrame.setBackgroundClickable(false)
        if (amazonPlayerInteractor.isPlayerReady()) {
            amazonPlayerInteractor.setControlsVisible(false)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Logger.d(logTag, "onConfigurationChanged() called with: newConfig = $newConfig")
        // Rebuilds the toolbar, full-screen state and button row for the new orientation.
        updateToolsView(newConfig)
    }

    override fun onDestroy() {
        // Removed before super so no interactor callback reaches an activity that is being
        // destroyed.
        amazonPlayerInteractor.removeListener(this)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // In background mode playback is neither paused here nor resumed in onResume, so it goes
        // on while the activity is not in front.
        if (!amazonPlayerInteractor.isInBackgroundMode()) {
            amazonPlayerInteractor.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!amazonPlayerInteractor.isInBackgroundMode()) {
            amazonPlayerInteractor.resume()
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including returns from the background, not just on first launch.
        presenterAmazonPlayer.start()
    }

    override fun showContent() {
        super.showContent()
        if (amazonPlayerInteractor.isPlayerReady()) {
            amazonPlayerInteractor.setControlsVisible(true)
        }
    }

    /**
     * Telemetry and the switch happen only when the key changes; captions are turned on either
     * way, so choosing the current language with captions hidden still shows them.
     */
    override fun onLanguageSwitched(
            languageVisibleName: String, prevLanguageKey: String, newLanguageKey: String) {
        if (prevLanguageKey != newLanguageKey) {
            telemetry.sendLanguageSwitched(streamItem, amazonPlayerInteractor.areCaptionsVisible(), prevLanguageKey, newLanguageKey, isPortraitMode)
            amazonPlayerInteractor.switchLanguage(languageVisibleName)
        }

        // auto turn on captions
        if (!amazonPlayerInteractor.areCaptionsVisible()) {
            setCaptionsVisible(true)
        }
    }

    override fun setCaptionsVisible(visible: Boolean) {
        // Telemetry is sent before the change; the final false sets this user toggle apart from
        // updateCaptionState, which sends true and changes no player state.
        telemetry.sendCaptionToggled(streamItem, visible, CaptionManager.getCaptionSettings(this), isPortraitMode, false)
        amazonPlayerInteractor.setCaptionsVisible(visible)
    }

    override fun onTtsToggled() {
        telemetry.sendTtsToggled(streamItem, CaptionManager.getCaptionSettings(this))
    }

    /**
     * Stores the new items and then redraws the tool row so buttons follow what is active now.
     */
    @Synchronized
    override fun onInteractionUpdated(interactionItem: AttendeeInteractionItem, streamItem: StreamItem) {
        updateItems(interactionItem, streamItem)
        updateToolsView(resources.configuration)
    }

    override fun collectVariables(): List<VariableHolder> {
        val variables: MutableList<VariableHolder> = super.collectVariables()
        // Each setter casts its value, so a restored value must be a Long, Int or Boolean
        // respectively or the cast throws.
        variables.add(VariableHolder(streamItemId, object : OnAsyncSetter<Any?>() {
            override fun onValueSet(inputValue: Any) {
                streamItemId = inputValue as Long
            }
        }))
        variables.add(VariableHolder(streamCaller, object : OnAsyncSetter<Any?>() {
            override fun onValueSet(inputValue: Any) {
                streamCaller = inputValue as Int
            }
        }))
        variables.add(VariableHolder(recording, object : OnAsyncSetter<Any?>() {
            override fun onValueSet(inputValue: Any) {
                recording = inputValue as Boolean
            }
        }))
        return variables
    }

    override fun updateStreamHolder(streamHolder: StreamHolder) {
        // Only the URLs and tokens are forwarded and the stored items stay as they are; unlike
        // initPlayer, an empty URL list is passed on without a check.
        val urls = collectStreamUrls(streamHolder.streamItem)
        amazonPlayerInteractor.updateStream(urls, streamHolder.getSseTokenArrayList())
    }

    override val isPortraitMode: Boolean
        get() {
            // Reads the current resources configuration, so it follows rotation without any stored
            // state.
            return isPortrait(resources.configuration)
        }

    override fun updateCaptionState(active: Boolean) {
        telemetry.sendCaptionToggled(streamItem, active, CaptionManager.getCaptionSettings(this), isPortraitMode, true)
    }

    override fun retryPlayback() {
        presenterAmazonPlayer.retry()
    }

    /**
     * Retry from the state layout goes the same way as an explicit retryPlayback.
     */
    override fun onRetry() = retryPlayback()

    /**
     * Collects the launch values for the intent; values that fail the checks in prepareIntent are
     * only logged and are still written.
     */
    class Builder : BaseActivity.CoreBuilder<Builder, AmazonPlayerActivity>() {
        private var streamCaller: Int? = null
        private var streamItemId: Long? = null
        private var recording: Boolean? = null
        private var willStartTts: Boolean? = null
        override fun getActivityClass(): Class<AmazonPlayerActivity> = AmazonPlayerActivity::class.java

        fun setStreamCaller(caller: Int?): Builder {
            streamCaller = caller
            return this
        }

        fun setRecording(recording: Boolean?): Builder {
            this.recording = recording
            return this
        }

        fun setStreamItemId(itemId: Long?): Builder {
            streamItemId = itemId
            return this
        }

        override fun prepareIntent(extras: Intent): Intent {
            val intent = super.prepareIntent(extras)
            if (streamCaller == null || streamCaller!! <= 0) {
                Logger.d(TAG, "streamCaller is not valid: $streamCaller")
            }
            if (streamItemId == null || streamItemId!! <= 0) {
                Logger.d(TAG, "streamId is not valid: $streamItemId")
            }
            if (recording == null) {
                Logger.d(TAG, "isRecording is not valid: $recording")
            }
            if (willStartTts == null) {
                Logger.d(TAG, "willStartTts is not valid: $willStartTts")
            }
            intent.putExtra(EXTRA_STREAM_CALLER, streamCaller)
            intent.putExtra(EXTRA_STREAM_ITEM_ID, streamItemId)
            intent.putExtra(EXTRA_IS_RECORDING, recording)
            intent.putExtra(EXTRA_WILL_START_TTS, willStartTts)
            return intent
        }

        // These keys are shared by prepareIntent and readArguments, so changing one side alone
        // breaks reading the extras back.
        companion object {
            const val EXTRA_STREAM_CALLER = "streamCaller"
            const val EXTRA_STREAM_ITEM_ID = "streamItemId"
            const val EXTRA_IS_RECORDING = "isRecording"
            const val EXTRA_WILL_START_TTS = "willStartTts"
            private const val TAG = "AmazonPlayer.Builder"
        }
    }

    companion object
}
