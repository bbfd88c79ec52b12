/*
 * Plays a stream on a SurfaceView. It reads a caller code and stream item id from the intent, asks
 * its presenter to load the stream, and builds a VodPlayerManager in initPlayer for the injected
 * VodPlayerInteractor. When the player reports ready, and on every configuration change, the
 * toolbar, title, fullscreen mode and caption/TTS flags are rebuilt from the stored
 * AttendeeInteractionItem and StreamItem. Caption and language callbacks drive the interactor and
 * send telemetry. A caption-settings fragment can open over the player and locks portrait until
 * back removes it, and lifecycle callbacks pause, resume and detach the interactor.
 */
package com.zalviren.carbon.view.vod

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.SurfaceView
import android.view.View
import android.widget.TextView

import butterknife.BindView

import com.zalviren.carbon.R
import com.zalviren.carbon.dagger.controller.home.vodplayer.VodPlayerModule
import com.zalviren.carbon.dagger.controller.home.vodplayer.VodPlayerSubComponent
import com.zalviren.carbon.model.amazon.StreamHolder
import com.zalviren.carbon.model.base.AttendeeInteractionItem
import com.zalviren.carbon.model.base.StreamItem
import com.zalviren.carbon.provider.enums.PlayerLanguagePickerType
import com.zalviren.carbon.provider.helper.EventHelper
import com.zalviren.carbon.provider.manager.amazonplayer.caption.CaptionManager
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener
import com.zalviren.carbon.provider.manager.vodplayer.VodPlayerInteractor
import com.zalviren.carbon.provider.manager.vodplayer.VodPlayerManager
import com.zalviren.carbon.view.amazon.settings.language.PlayerLanguageListFragment
import com.zalviren.carbon.view.home.HomeActivity
import com.drarerex.frame.model.VariableHolder
import com.drarerex.frame.provider.helper.FragmentHelper
import com.drarerex.frame.provider.helper.Logger
import com.drarerex.frame.provider.utils.ListUtils
import com.drarerex.frame.provider.utils.TextUtilsFrame
import com.drarerex.frame.provider.utils.ViewUtils
import com.drarerex.frame.provider.utils.WindowHelper
import com.drarerex.frame.provider.widget.OnAsyncSetter
import com.drarerex.frame.view.activity.BaseActivity
import com.drarerex.frame.view.fragment.BaseFragment
import com.drarerex.frame.view.helper.MultiStateFrameLayout

import javax.inject.Inject

class VodPlayerActivity : BaseActivity<VodPlayerActivityView, VodPlayerActivityPresenter>(), VodPlayerActivityView, VodPlayerView {

    /**
     * Cached sub-component. It is built on first use from HomeActivity's component plus
     * VodPlayerModule, so injectDependencies and the caption-settings fragment share one instance.
     */
    private var subComponent: VodPlayerSubComponent? = null

    /**
     * Synchronized so that two callers can't both see null and build two sub-components.
     */
    @Synchronized
    private fun getSubComponent(): VodPlayerSubComponent {
        return subComponent ?: HomeActivity.getHomeComponent().plus(VodPlayerModule()).also { subComponent = it }
    }

    /**
     * Only ORIENTATION_PORTRAIT counts as portrait. Landscape and an undefined orientation both
     * hide the toolbar and go fullscreen.
     */
    private fun isPortrait(configuration: Configuration) =
        Configuration.ORIENTATION_PORTRAIT == configuration.orientation

    /**
     * Filled in by injectDependencies. providePresenter returns it, and release and startPlayback
     * call it directly.
     */
    @Inject
    lateinit var presenterVodPlayer: VodPlayerActivityPresenter

    //region views
    @BindView(R.id.image_back)
    protected lateinit var imageBack: View

    /**
     * Gets its click listener only in updateToolsView, once the interactor is initialized and a
     * stream item is stored.
     */
    @BindView(R.id.image_cc_settings)
    protected lateinit var imageCcSettings: View

    @BindView(R.id.text_title)
    protected lateinit var textTitle: TextView

    @BindView(R.id.msfl_amazon_player)
    protected lateinit var msflVodPlayer: MultiStateFrameLayout

    @BindView(R.id.surface_view_player)
    protected lateinit var surfaceViewPlayer: SurfaceView

    /**
     * This activity's own toolbar, visible in portrait and hidden in landscape.
     */
    @BindView(R.id.view_player_toolbar)
    protected lateinit var viewPlayerToolbar: View
    //endregion

    @Inject
    lateinit var vodPlayerInteractor: VodPlayerInteractor

    @Inject
    lateinit var telemetry: CarbonTelemetryListener

    // region Parameters
    private var attendeeInteractionItem: AttendeeInteractionItem? = null
    /**
     * Written only through setStreamInfo, which never stores null. Telemetry calls may pass null
     * until the first stream info arrives.
     */
    private var streamItem: StreamItem? = null
    private var streamCaller: Int? = null
    private var streamItemId: Long? = null
    private var willStartTts: Boolean? = null
    // endregion

    override fun readArguments(extras: Bundle) {
        super.readArguments(extras)

        // Missing extras fall back to -1 and -1L, so loadStream gets -1 rather than null when
        // nothing was passed.
        streamCaller = extras.getInt("streamCaller", -1)
        streamItemId = extras.getLong("streamItemId", -1L)
        willStartTts = extras.getBoolean("willStartTts", false)
    }

    override fun getLayoutId() = R.layout.activity_vod_player

    /**
     * The progress bar colour is applied each time the base class asks for the state layout.
     */
    override fun provideStateLayout() = msflVodPlayer.apply { setProgressBarColorResId(R.color.player_progress) }

    /**
     * The interactor is attached before the presenter is asked to load the stream, and initPlayer
     * and onStreamLoaded later use it.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        WindowHelper.setupWindow(this)
        imageBack.setOnClickListener {
            Logger.debug(logTag, "onClick: imageBack")
            navigateBack()
        }
        vodPlayerInteractor.run {
            attach(this@VodPlayerActivity)
        }
        basePresenter.loadStream(streamCaller, streamItemId)
    }

    override fun release() {
        presenterVodPlayer.release()
    }

    /**
     * Registers both ids with setters so the base class can assign them asynchronously. The casts
     * throw ClassCastException if a value of another type arrives.
     */
    override fun collectVariables(): MutableList<VariableHolder> {
        return super.collectVariables().apply {
            add(VariableHolder(streamItemId, object : OnAsyncSetter<Any>() {
                override fun onValueSet(input: Any) {
                    streamItemId = input as Long
                }
            }))
            add(VariableHolder(streamCaller, object : OnAsyncSetter<Any>() {
                override fun onValueSet(input: Any) {
                    streamCaller = input as Int
                }
            }))
        }
    }

    /**
     * Returns the primary URL, then the secondary one, and skips any that
     * TextUtilsFrame.isNotEmpty rejects. For example, primary "a" with an empty secondary gives
     * ["a"], and a null item gives an empty list.
     */
    @Synchronized
    private fun buildStreamUrls(streamItem: StreamItem?) =
        arrayListOf<String>().apply {
            streamItem?.run {
                streamUrl?.takeIf { TextUtilsFrame.isNotEmpty(it) }?.let(this@apply::add)
                streamSecondaryUrl?.takeIf { TextUtilsFrame.isNotEmpty(it) }?.let(this@apply::add)
            }
        }

    /**
     * Stream info is stored first so the title below, and later refreshToolsView, read the new
     * values. The player starts only with at least one URL and a non-null item. Otherwise the user
     * sees stream_init_error.
     */
    override fun initPlayer(streamHolder: StreamHolder) {
        // Assign stream info
        setStreamInfo(streamHolder.attendeeInteractionItem, streamHolder.streamItem)

        // Store stream SRC URLs
        val streamUrls = buildStreamUrls(streamHolder.streamItem)
        // A local copy lets the null check smart-cast the item for setStreamItem.
        val holderStreamItem = streamHolder.streamItem

        if (ListUtils.isNotEmpty(streamUrls) && null != holderStreamItem) {
            Logger.debug(logTag, "initPlayer: called and url array list is not empty")

            vodPlayerInteractor.startPlayer(
                VodPlayerManager.Builder()
                    .setContext(this@VodPlayerActivity)
                    .setPlayerView(this@VodPlayerActivity)
                    .setStateLayout(msflVodPlayer)
                    .setStreamUrls(streamUrls)
                    .setStreamItem(holderStreamItem)
                    .setTitle(attendeeInteractionItem?.interactorTitle ?: "")
                    .setEventName(EventHelper.getCurrentEvent()?.name ?: "")
                    .setListener(object : VodPlayerManager.VodPlayerListener {
                        // This is the first point where the toolbar and caption flags are applied
                        // for a started player.
                        override fun onReady() {
                            Logger.debug(logTag, "onReady() called")
                            refreshToolsView()
                        }
                    })
                    .build()
            )
        } else {
            Logger.debug(logTag, "initPlayer: stream couldn't be initialized, streamUrl: ${streamHolder.streamItem?.streamUrl}")
            showMessageRes(R.string.stream_init_error)
        }
    }

    override fun provideView() = this

    override fun providePresenter() = presenterVodPlayer

    override fun injectDependencies() {
        super.injectDependencies()
        // Runs after super.injectDependencies and fills presenterVodPlayer, vodPlayerInteractor
        // and telemetry through the shared sub-component.
        getSubComponent().inject(this)
    }

    /**
     * A null argument leaves the stored value in place, so a partial update keeps the previous
     * item.
     */
    @Synchronized
    private fun setStreamInfo(attendeeInteractionItem: AttendeeInteractionItem?, streamItem: StreamItem?) {
        attendeeInteractionItem?.let { this.attendeeInteractionItem = it }
        streamItem?.let { this.streamItem = it }
    }

    @Synchronized
    private fun requestOrientation(requestedOrientation: Int) {
        this.requestedOrientation = requestedOrientation
    }

    /**
     * Runs updateToolsView with the current resources configuration only when an attendee item is
     * stored. Otherwise it just logs a warning.
     */
    @Synchronized
    private fun refreshToolsView() {
        attendeeInteractionItem?.let {
            resources.configuration
                .let(::updateToolsView)
        } ?: run { Logger.warn(logTag, "updateToolsView: attendeeInteractionItem is null") }
    }

    /**
     * Also called directly from onConfigurationChanged, so it can run with no attendee item
     * stored.
     */
    @Synchronized
    private fun updateToolsView(configuration: Configuration) {
        Logger.debug(logTag, "updateToolsView() called with: configuration = $configuration")

        // The title is cleared first so it stays empty when no attendee item is stored.
        textTitle.text = ""

        if (isPortrait(configuration)) {
            ViewUtils.setVisible(viewPlayerToolbar, true)
            WindowHelper.setFullScreen(window, false)
        } else {
            ViewUtils.setVisible(viewPlayerToolbar, false)
            WindowHelper.setFullScreen(window, true)
        }

        attendeeInteractionItem?.let { textTitle.text = it.interactorTitle }

        when {
            // A single-branch when that works as an if. The caption, TTS and settings flags reach
            // the interactor only once it is initialized and a stream item exists.
            vodPlayerInteractor.isInitialized() -> {
                streamItem?.run {
                    vodPlayerInteractor.setCaptionActive(isCaptionActive)
                    vodPlayerInteractor.setTtsActive(isTtsActive)
                    vodPlayerInteractor.setCaptionSettingsActive(isCaptionSettingsActive)
                    // The listener is replaced on each call, and each tap builds a new fragment
                    // that showFragment swaps in.
                    imageCcSettings.setOnClickListener {
                        showFragment(
                            PlayerLanguageListFragment.Builder()
                                .setPickerType(PlayerLanguagePickerType.CAPTION)
                                .setComponent(getSubComponent())
                                .build()
                        )
                    }
                }
            }
        }
    }

    /**
     * The overlay fragment shown over the player, or null when none is open, in which case back is
     * handled by the base class.
     */
    private var fragment: BaseFragment<*, *>? = null

    @Synchronized
    private fun showFragment(fragment: BaseFragment<*, *>) {
        // One fragment at a time: an open one is closed first, as back closes it.
        if (this.fragment != null) handleBackPress()
        this.fragment = fragment
        addFragment(R.id.fcl_player, fragment)
        // Perform orientation ReRouting
        requestOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT)
    }

    override fun setTtsEnabled(isEnabled: Boolean) {
        vodPlayerInteractor.setTtsEnabled(isEnabled)
    }

    override fun onCaptionDisplayChanged() {
        telemetry.trackCaptionDisplay(streamItem, CaptionManager.getCaptionSettings(this))
    }

    /**
     * Telemetry is sent with final flag false before visibility changes. notifyCaptionChanged
     * sends the same event with true and leaves visibility alone.
     */
    override fun updateCaptionVisibility(isEnabled: Boolean) {
        telemetry.sendCaptionToggled(streamItem, isEnabled, CaptionManager.getCaptionSettings(this), isPortraitMode(), false)
        vodPlayerInteractor.setCaptionVisible(isEnabled)
    }

    override fun isPortraitMode(): Boolean {
        return isPortrait(resources.configuration)
    }

    override fun notifyCaptionChanged(isEnabled: Boolean) {
        telemetry.sendCaptionToggled(streamItem, isEnabled, CaptionManager.getCaptionSettings(this), isPortraitMode(), true)
    }

    /**
     * Telemetry and the switch run only when the key actually changes, but captions are shown
     * either way. For example, picking the same key while captions are hidden only turns them on,
     * which also sends a toggle event.
     */
    override fun onLanguageSwitched(languageVisibleName: String, prevLanguageKey: String, newLanguageKey: String) {
        if (prevLanguageKey != newLanguageKey) {
            telemetry.sendLanguageSwitched(streamItem, vodPlayerInteractor.isCaptionVisible(), prevLanguageKey, newLanguageKey, isPortraitMode())
            vodPlayerInteractor.switchLanguage(languageVisibleName)
        }

        if (!vodPlayerInteractor.isCaptionVisible()) {
            updateCaptionVisibility(true)
        }
    }

    /**
     * Unlike onLanguageSwitched, this compares no keys and sends no telemetry.
     */
    override fun onLanguageSelected(languageVisibleName: String, prevLanguageKey: String, newLanguageKey: String) {
        vodPlayerInteractor.selectLanguage(languageVisibleName)
    }

    /**
     * An open overlay gets the first chance to consume back. If it doesn't, it is removed, the
     * field is cleared and the portrait lock is released. If it does, it stays open. With no
     * overlay, the base behaviour runs.
     */
    override fun handleBackPress() {
        fragment?.run {
            if (!FragmentHelper.handleBackPressed(this)) {
                removeSelf()
                fragment = null
                // Release current orientation routing
                requestOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            }
        } ?: run { super.handleBackPress() }
    }

    /**
     * The base toolbar is hidden because viewPlayerToolbar takes its place.
     */
    override fun shouldShowToolbar() = false

    /**
     * Player controls are shown again only when the interactor is initialized.
     */
    override fun showContent() {
        super.showContent()
        when {
            vodPlayerInteractor.isInitialized() -> {
                vodPlayerInteractor.setControlsVisible(true)
            }
        }
    }

    override fun showRetry() {
        super.showRetry()
        // Retry clears background clicks, which onPlayerPaused then turns back on.
        stateFrame.setBackgroundClickable(false)
        when {
            vodPlayerInteractor.isInitialized() -> {
                vodPlayerInteractor.setControlsVisible(false)
            }
        }
    }

    /**
     * Each rotation rebuilds the toolbar and fullscreen state for the new orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Logger.debug(logTag, "onConfigurationChanged() called with: newConfig = $newConfig")
        updateToolsView(newConfig)
    }

    override fun onPlayerPaused() {
        showRetry()
        // This must come after showRetry, which sets clickable to false; in the other order a
        // paused player would leave the background unclickable.
        stateFrame.setBackgroundClickable(true)
    }

    override fun onPlayerResumed() {
        showContent()
    }

    /**
     * Retrying resumes the interactor instead of reloading the stream.
     */
    override fun onRetry() = vodPlayerInteractor.resume()

    @Synchronized
    override fun onStreamInfoUpdated(attendeeInteractionItem: AttendeeInteractionItem, streamItem: StreamItem) {
        setStreamInfo(attendeeInteractionItem, streamItem)
        refreshToolsView()
    }

    /**
     * Pushes fresh URLs into the running interactor, even if the list is empty. It does not call
     * setStreamInfo, and a holder without an item is ignored.
     */
    override fun onStreamLoaded(streamHolder: StreamHolder) {
        streamHolder.streamItem?.run {
            vodPlayerInteractor.updateStream(buildStreamUrls(this), this)
        }
    }

    override fun onDestroy() {
        // Detach comes before super.onDestroy so the interactor drops this activity while it is
        // still intact.
        vodPlayerInteractor.detach(this)
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()

        // The presenter is asked to start playback on every onStart, not only the first.
        presenterVodPlayer.startPlayback()
    }

    override fun onPause() {
        super.onPause()

        // A released interactor is skipped both here and in onResume.
        if (!vodPlayerInteractor.isReleased()) vodPlayerInteractor.pause()
    }

    override fun onResume() {
        super.onResume()

        if (!vodPlayerInteractor.isReleased()) vodPlayerInteractor.resume()
    }

    class Builder : BaseActivity.CoreBuilder<Builder, VodPlayerActivity>() {

        private var streamCaller: Int? = null
        private var streamItemId: Long? = null
        private var willStartTts: Boolean? = null

        override fun getActivityClass() = VodPlayerActivity::class.java

        /**
         * The checks only log: each value is put into the intent even when it is null or not
         * positive.
         */
        override fun prepareIntent(extras: Intent): Intent =
            super.prepareIntent(extras)
                .apply {
                    // Logs when the value is null or not positive. For example, 0 fails takeIf and
                    // falls through to the log.
                    streamCaller?.takeIf { it > 0 }
                        ?: Logger.debug("VodPlayerActivity.Builder", "streamCaller is not valid: $streamCaller")
                    streamItemId?.takeIf { it > 0 }
                        ?: Logger.debug("VodPlayerActivity.Builder", "streamId is not valid: $streamItemId")
                    willStartTts ?: Logger.debug("VodPlayerActivity.Builder", "willStartTts is not valid: $willStartTts")

                    putExtra("streamCaller", streamCaller)
                    putExtra("streamItemId", streamItemId)
                    putExtra("willStartTts", willStartTts)
                }

        fun setStreamCaller(streamCaller: Int?) =
            apply { this.streamCaller = streamCaller }

        fun setStreamItemId(streamItemId: Long?) =
            apply { this.streamItemId = streamItemId }

        companion object
    }

    companion object
}
