/*
 * Shows the detail screen of one live stream inside a toolbar fragment: a title and picture that
 * open the stream, plus chat, Q&A, polling and custom-tab buttons that appear only when the
 * matching flag on the stream is true. The Builder copies the stream id, component id and referrer
 * onto a new instance. collectVariables hands those fields and autoOpen to the base class, each
 * with a setter that writes it back. onViewCreated then asks the injected presenter to load the
 * stream, and the presenter answers through showLiveStream, which can run again on later updates.
 */
package com.zalviren.carbon.view.home.pages.events.livestream

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import com.zalviren.carbon.R
import com.zalviren.carbon.model.entity.CustomTab
import com.zalviren.carbon.model.entity.LiveStream
import com.zalviren.carbon.provider.helper.OpenUrlItemHelper
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener
import com.zalviren.carbon.provider.manager.telemetry.TelemetryEventReferrer
import com.zalviren.carbon.view.event.groupchat.GroupChatActivity
import com.zalviren.carbon.view.event.polling.PollingNestActivity
import com.zalviren.carbon.view.event.qanda.QANestActivity
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment
import com.bumptech.glide.request.RequestOptions
import com.drarerex.frame.model.AccessibilityImageUrlHolder
import com.drarerex.frame.model.VariableHolder
import com.drarerex.frame.provider.helper.AccessibilityHelper
import com.drarerex.frame.provider.helper.ResourceHelper
import com.drarerex.frame.provider.manager.OpenUriProvider
import com.drarerex.frame.provider.utils.ListUtils
import com.drarerex.frame.provider.widget.OnAsyncSetter
import com.drarerex.frame.view.fragment.BaseFragment
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment
import com.drarerex.frame.view.helper.MultiStateFrameLayout
import javax.inject.Inject

class LiveStreamDetailToolbarFragment : BaseToolbarFragment<LiveStreamDetailToolbarView, LiveStreamDetailToolbarPresenter>(), LiveStreamDetailToolbarView {

    /**
     * Filled by the inject call in initBeforeCreate; createPresenter returns it, so the base class
     * gets this instance as the presenter.
     */
    @Inject
    lateinit var presenterLiveStreamDetail: LiveStreamDetailToolbarPresenter

    /**
     * In this fragment it is used only for the custom-tab click event.
     */
    @Inject
    lateinit var telemetry: CarbonTelemetryListener

    /**
     * Passed to OpenUrlItemHelper when a custom tab is opened.
     */
    @Inject
    lateinit var openUriProvider: OpenUriProvider

    /**
     * Set by the Builder or by the setters from collectVariables; onViewCreated closes the screen
     * when this or liveStreamId is null.
     */
    private var componentId: Long? = null

    private var liveStreamId: Long? = null

    /**
     * When null, getTelemetryEventReferrer returns null and referrerId is ignored.
     */
    private var referrer: String? = null

    private var referrerId: Long? = null

    /**
     * True only until the first loadLiveStream call from onViewCreated; on that load the presenter
     * decides whether to open the stream directly.
     */
    private var autoOpen: Boolean = true

    /**
     * Each of the four text buttons is hidden with its listener removed at the start of every
     * showLiveStream call, and shown again only when its flag is true.
     */
    @BindView(R.id.text_button_chat)
    lateinit var textButtonChat: TextView

    @BindView(R.id.text_button_qa)
    lateinit var textButtonQA: TextView

    @BindView(R.id.text_button_polling)
    lateinit var textButtonPolling: TextView

    @BindView(R.id.text_button_custom_tab)
    lateinit var textButtonCustomTab: TextView

    /**
     * Click area that opens the stream; it gets a listener only when the stream has a component.
     */
    @BindView(R.id.view_button_live_stream)
    lateinit var viewButtonLiveStream: View

    @BindView(R.id.image_live_stream)
    lateinit var imageLiveStream: ImageView

    @BindView(R.id.title_live_stream)
    lateinit var titleLiveStream: TextView

    @BindView(R.id.msfl_live_stream_detail)
    lateinit var msflLiveStreamDetail: MultiStateFrameLayout

    /**
     * Last stream passed to showLiveStream; the open methods read it and show a not-loaded error
     * while it is still null.
     */
    private var liveStream: LiveStream? = null

    override fun initBeforeCreate() {
        super.initBeforeCreate()

        // Fills presenterLiveStreamDetail, telemetry and openUriProvider from the component
        // EventLandingFragment returns; createPresenter reads presenterLiveStreamDetail, so this
        // has to run first.
        EventLandingFragment.getComponent().inject(this)
    }

    override fun getLayoutId(): Int = R.layout.fragment_live_stream_detail_toolbar

    override fun getStateLayout(): MultiStateFrameLayout? = msflLiveStreamDetail

    override fun getTelemetryEventReferrer(): TelemetryEventReferrer? {
        // Copied to a local so the smart cast to non-null holds; for example referrer "x" with
        // referrerId null gives TelemetryEventReferrer(null, "x").
        val referrer = referrer
        return if (referrer != null) TelemetryEventReferrer(referrerId, referrer) else null
    }

    override fun getMvpView(): LiveStreamDetailToolbarView {
        return this
    }

    override fun createPresenter(): LiveStreamDetailToolbarPresenter? {
        return presenterLiveStreamDetail
    }

    override fun onNavigationClick() {
        super.onNavigationClick()
        goBackActivity()
    }

    /**
     * Adds one holder per field to the base list; each holder carries the current value and a
     * setter that casts the input back, so a non-Boolean for autoOpen or a non-Long for an id
     * throws ClassCastException.
     */
    override fun collectVariables(): List<VariableHolder> {
        val list: MutableList<VariableHolder> = ArrayList(super.collectVariables())
        list.add(VariableHolder(autoOpen, object : OnAsyncSetter<Any>() {
            override fun onValueSet(input: Any) {
                autoOpen = input as Boolean
            }
        }))
        list.add(VariableHolder(componentId, object : OnAsyncSetter<Any>() {
            override fun onValueSet(input: Any) {
                componentId = input as Long
            }
        }))
        list.add(VariableHolder(liveStreamId, object : OnAsyncSetter<Any>() {
            override fun onValueSet(input: Any) {
                liveStreamId = input as Long
            }
        }))
        list.add(VariableHolder(referrer, object : OnAsyncSetter<Any>() {
            override fun onValueSet(input: Any) {
                referrer = input as String
            }
        }))
        list.add(VariableHolder(referrerId, object : OnAsyncSetter<Any>() {
            override fun onValueSet(input: Any) {
                referrerId = input as Long
            }
        }))
        return list
    }

    override fun showLiveStream(liveStream: LiveStream) {
        this.liveStream = liveStream

        // Cleared first so that, when the stream has no component, the area keeps no action from
        // an earlier call.
        viewButtonLiveStream.setOnClickListener(null)

        val component = liveStream.component

        if (component != null) {
            titleLiveStream.text = component.name

            AccessibilityHelper.loadImage(imageLiveStream.context,
                    imageLiveStream,
                    AccessibilityImageUrlHolder(component.pictureUrl,
                            component.pictureAltText, component.pictureIsDecorative),
                    RequestOptions.placeholderOf(R.drawable.placeholder_image))

            // The lambda captures this call's liveStream, so a click opens the stream shown at
            // this call even after the field changes.
            viewButtonLiveStream.setOnClickListener { presenter!!.openLiveStream(liveStream) }
        }

        textButtonChat.setOnClickListener(null)
        textButtonChat.visibility = View.GONE
        // The comparison with true treats a null flag the same as false.
        if (liveStream.isChatActive == true) {
            textButtonChat.setOnClickListener { openChat() }
            textButtonChat.visibility = View.VISIBLE
        }

        textButtonQA.setOnClickListener(null)
        textButtonQA.visibility = View.GONE
        if (liveStream.isQandAActive == true) {
            textButtonQA.setOnClickListener { openQA() }
            textButtonQA.visibility = View.VISIBLE
        }

        textButtonPolling.setOnClickListener(null)
        textButtonPolling.visibility = View.GONE
        if (liveStream.isPollActive == true) {
            textButtonPolling.setOnClickListener { openPolling() }
            textButtonPolling.visibility = View.VISIBLE
        }

        textButtonCustomTab.setOnClickListener(null)
        textButtonCustomTab.visibility = View.GONE
        if (liveStream.isCustomTabActive == true) {
            val customTabs = liveStream.customTabs
            // A true flag with a null or empty list leaves the button hidden.
            if (ListUtils.isNotEmpty(customTabs)) {
                // Only the first custom tab gets a button

                val customTab = customTabs!![0]
                textButtonCustomTab.text = customTab.name
                textButtonCustomTab.setOnClickListener {
                    // The first argument is null, and the id sent is the fragment's liveStreamId
                    // rather than the stream's own id.
                    telemetry.sendCustomTabClicked(null, liveStreamId, customTab)

                    openCustomTab(customTab)
                }
                textButtonCustomTab.visibility = View.VISIBLE
            }
        }
    }

    override fun getNavigationIconRes(): Int {
        // Sets the back button's content description as a side effect of the base class asking for
        // the icon.
        toolbar!!.setNavigationContentDescription(R.string.content_description_back)
        return R.drawable.ic_navigation_back
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without both ids nothing can be loaded, so the screen shows a general error and goes
        // back.
        if (liveStreamId == null || componentId == null) {
            showErrorSnackbarRes(R.string.error_general)
            // Posted: going back while the fragment manager is still adding this screen fails.
            view.post { onNavigationClick() }
            return
        }

        // The null check above guarantees both ids; the presenter reports back through
        // showLiveStream.
        presenter!!.loadLiveStream(componentId!!, liveStreamId!!, autoOpen)
        // Cleared after the first request, so a later onViewCreated on this instance, for example
        // after the view is recreated, loads without opening the stream again.
        autoOpen = false
    }

    override fun shouldShowTitle(): Boolean {
        return false
    }

    @Synchronized
    private fun openChat() {

        val liveStream = liveStream

        if (liveStream == null) {
            showErrorSnackbar(ResourceHelper.getString(R.string.error_live_stream_not_loaded))
            return
        }

        // Both componentId and id must be non-null here, or the !! throws.
        if (liveStream.isChatActive == true)
            GroupChatActivity.Builder()
                    .withComponentId(liveStream.componentId!!)
                    .withLiveStreamId(liveStream.id!!)
                    .start(baseActivity)
    }

    @Synchronized
    private fun openCustomTab(customTab: CustomTab) {

        // Uses the fragment's context and the injected OpenUriProvider.
        OpenUrlItemHelper.openCustomTab(context, openUriProvider, customTab)
    }

    @Synchronized
    private fun openPolling() {

        val liveStream = liveStream

        if (liveStream == null) {
            showErrorSnackbar(ResourceHelper.getString(R.string.error_live_stream_not_loaded))
            return
        }

        PollingNestActivity.Builder()
                .withLiveStreamId(liveStream.id!!)
                .withComponentId(liveStream.componentId!!)
                .start(baseActivity)
    }

    @Synchronized
    private fun openQA() {

        val liveStream = liveStream

        if (liveStream == null) {
            showErrorSnackbar(ResourceHelper.getString(R.string.error_live_stream_not_loaded))
            return
        }

        QANestActivity.Builder()
                .withComponentId(liveStream.componentId!!)
                .withLiveStreamId(liveStream.id!!)
                .start(baseActivity)
    }

    /**
     * Holds the arguments until build, which creates the fragment through the base builder and
     * copies the four fields onto it; autoOpen keeps its default of true.
     */
    class Builder : BaseFragment.CoreBuilder<Builder, LiveStreamDetailToolbarFragment>() {
        private var liveStreamId: Long? = null
        private var componentId: Long? = null

        private var referrer: String? = null
        private var referrerId: Long? = null

        override fun getFragmentClass(): Class<LiveStreamDetailToolbarFragment> {
            return LiveStreamDetailToolbarFragment::class.java
        }

        override fun build(): LiveStreamDetailToolbarFragment {
            val fragment: LiveStreamDetailToolbarFragment = super.build()!!
            fragment.liveStreamId = liveStreamId
            fragment.componentId = componentId
            fragment.referrer = referrer
            fragment.referrerId = referrerId
            return fragment
        }

        /**
         * Each setter returns the same builder so calls chain; a null id is accepted, and
         * onViewCreated then closes the screen.
         */
        fun withLiveStreamId(liveStreamId: Long?): Builder {
            this.liveStreamId = liveStreamId
            return this
        }

        fun withComponentId(componentId: Long?): Builder {
            this.componentId = componentId
            return this
        }

        fun withReferrer(referrer: String?): Builder {
            this.referrer = referrer
            return this
        }

        fun withReferrerId(referrerId: Long?): Builder {
            this.referrerId = referrerId
            return this
        }
    }
}
