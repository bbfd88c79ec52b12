/*
 * Robolectric tests for LiveStreamDetailToolbarFragment shown in HomeActivity. Streams are read
 * from Realm, saved there by store, while BackendServer only collects telemetry. store derives a
 * component id of stream id + 100, and open passes both ids through the Builder with referrer
 * agenda and referrer id 9. Tests check which tool buttons show, which activities start, when the
 * stream opens by itself, and how the screen reacts to update events posted on BasePresenterImpl's
 * shared event bus.
 */
package com.zalviren.carbon.view.home.pages.events.livestream

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.TextView
import backend.BackendServer
import com.drarerex.frame.view.base.BasePresenterImpl
import com.drarerex.frame.view.helper.MultiStateFrameLayout
import com.zalviren.carbon.R
import com.zalviren.carbon.model.entity.Component
import com.zalviren.carbon.model.entity.CustomTab
import com.zalviren.carbon.model.entity.LiveStream
import com.zalviren.carbon.model.event.UpdateComponentEvent
import com.zalviren.carbon.model.event.UpdateLiveStreamEvent
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl
import com.zalviren.carbon.telemetry
import com.zalviren.carbon.view.event.groupchat.GroupChatActivity
import com.zalviren.carbon.view.event.polling.PollingNestActivity
import com.zalviren.carbon.view.event.qanda.QANestActivity
import com.zalviren.carbon.view.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LiveStreamDetailToolbarFragmentTest {

    /**
     * Started per test and closed in tearDown; here it only records telemetry.
     */
    private lateinit var backend: BackendServer
    private lateinit var home: HomeActivity

    @Before
    fun setUp() {
        backend = BackendServer.start()
        System.setProperty("carbon.api.url", backend.baseUrl())
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    }

    @After
    fun tearDown() = backend.close()

    /** Stores stream [id] of component id + 100, with the given tools active. */
    private fun store(id: Long, chat: Boolean = false, qa: Boolean = false, poll: Boolean = false,
                      tab: Boolean = false, provider: String? = null) = LiveStream().apply {
        this.id = id
        // Component id is always stream id + 100; for example, store(11) gets component 111, which
        // matches open(111, 11).
        componentId = id + 100
        component = Component().apply { this.id = id + 100; name = "Keynote $id"; pictureAltText = "Stage $id" }
        streamUrl = "https://streams.example/$id"
        providerTypeOfStream = provider
        isChatActive = chat; isQandAActive = qa; isPollActive = poll; isCustomTabActive = tab
        // Every stored stream has one custom tab named Slides, whose URL includes the stream id.
        customTabs = listOf(CustomTab().apply { name = "Slides"; url = "https://slides.example/$id" })
        RealmInteractorImpl.save(this)
    }

    /**
     * Both ids are nullable so tests can open the screen with one missing.
     */
    private fun open(componentId: Long?, liveStreamId: Long?) = LiveStreamDetailToolbarFragment.Builder()
        .withComponentId(componentId).withLiveStreamId(liveStreamId).withReferrer("agenda").withReferrerId(9).build()
        .also { home.addFragmentToContainer(R.id.home_container, it, home.supportFragmentManager); idle() }

    /**
     * Runs main-looper tasks due within millis. The default 0 runs only what is due now; 1000 lets
     * delayed closes happen.
     */
    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    private fun LiveStreamDetailToolbarFragment.buttons() =
        listOf(textButtonChat, textButtonQA, textButtonPolling, textButtonCustomTab).map { it.visibility }

    @Test
    fun showsTheStreamAndItsButtonsOpenTheStreamThePanelsAndTheTab() {
        store(11, chat = true, qa = true, poll = true, tab = true)
        val screen = open(111, 11)
        assertEquals("Keynote 11", screen.titleLiveStream.text.toString())
        assertEquals("Stage 11", screen.imageLiveStream.contentDescription)
        assertEquals("Slides", screen.textButtonCustomTab.text.toString())
        // With other tools active, opening the screen starts nothing on its own.
        assertNull("other tools to show: no auto-open", nextStarted())

        screen.viewButtonLiveStream.performClick()
        // The stream button opens streamUrl as intent data. The click event carries the referrer,
        // and the open event carries the stream id.
        assertEquals(Uri.parse("https://streams.example/11"), nextStarted()!!.data)
        assertEquals("agenda", backend.telemetry("live_stream_click")["referrer"].asString)
        assertEquals(11L, backend.telemetry("live_stream_open")["liveStreamId"].asLong)

        // Each panel activity receives both componentId 111 and liveStreamId 11 as extras.
        for ((button, panel) in listOf(screen.textButtonChat to GroupChatActivity::class.java,
                screen.textButtonQA to QANestActivity::class.java, screen.textButtonPolling to PollingNestActivity::class.java)) {
            button.performClick()
            val intent = nextStarted()!!
            assertEquals(panel.name, intent.component!!.className)
            assertEquals(111L, intent.getLongExtra("componentId", 0))
            assertEquals(11L, intent.getLongExtra("liveStreamId", 0))
        }
        screen.textButtonCustomTab.performClick()
        assertEquals(Uri.parse("https://slides.example/11"), nextStarted()!!.data)
        assertEquals("Slides", backend.telemetry("custom_tab_click")["customTab"].asString)
    }

    @Test
    fun buttonsFollowTheFlagsAndTheStreamOpensByItselfOnceWhenNothingElseOrTheProviderAsks() {
        // A single chat or poll flag shows only that button. While any tool shows, the stream is
        // not opened automatically.
        assertEquals(listOf(VISIBLE, GONE, GONE, GONE), open(121, store(21, chat = true).id).buttons())
        assertEquals(listOf(GONE, GONE, VISIBLE, GONE), open(122, store(22, poll = true).id).buttons())
        assertNull(nextStarted())

        // With no tools at all, the stream opens by itself as soon as the screen opens.
        val bare = open(123, store(23).id)
        assertEquals(listOf(GONE, GONE, GONE, GONE), bare.buttons())
        assertEquals(Uri.parse("https://streams.example/23"), nextStarted()!!.data)
        // Detaching and reattaching builds a new view for the same fragment, yet no second start
        // follows: the auto-open happens once per fragment, not per view.
        home.supportFragmentManager.beginTransaction().detach(bare).commitNow()
        home.supportFragmentManager.beginTransaction().attach(bare).commitNow()
        idle()
        assertNull("a new view does not open it again", nextStarted())

        // Even with Q&A active, the webex provider makes the stream open on its own.
        open(124, store(24, qa = true, provider = "webex").id)
        assertEquals(Uri.parse("https://streams.example/24"), nextStarted()!!.data)
    }

    @Test
    fun aStreamMissingFromRealmShowsTheErrorAndMissingIdsGoBack() {
        // Stream 31 was never stored, so the screen shows the error state.
        assertEquals(MultiStateFrameLayout.STATE_ERROR, open(131, 31).msflLiveStreamDetail.viewState)

        // A null component id makes the fragment remove itself and show the general error
        // snackbar.
        val withoutComponent = open(null, store(32, chat = true).id)
        assertFalse(withoutComponent.isAdded)
        assertEquals(home.getString(R.string.error_general),
                home.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!.text.toString())
    }

    @Test
    fun updatesOfThisStreamReRenderAndRemovalsClose() {
        val stream = store(41, chat = true)
        val screen = open(141, 41)
        val bus = BasePresenterImpl.eventBus
        // Events for another stream id, a hidden other component, and a visible component 141
        // leave the screen as it was.
        bus.post(UpdateLiveStreamEvent(store(42, poll = true), false))
        bus.post(UpdateComponentEvent(Component().apply { id = 142; isHidden = true }, false))
        bus.post(UpdateComponentEvent(Component().apply { id = 141 }, false))
        idle(1000)
        assertTrue("other ids and a visible component change nothing", screen.isAdded)
        assertEquals(listOf(VISIBLE, GONE, GONE, GONE), screen.buttons())

        // The same stored object is changed and reposted. The checks run without idling, so the
        // re-render happens while the event is posted.
        stream.isChatActive = false
        stream.isPollActive = true
        stream.component!!.name = "Renamed"
        bus.post(UpdateLiveStreamEvent(stream, false))
        assertEquals(listOf(GONE, GONE, VISIBLE, GONE), screen.buttons())
        assertEquals("Renamed", screen.titleLiveStream.text.toString())

        // Hiding component 141 shows the removal toast at once, but the fragment is only removed
        // after the delayed close runs.
        bus.post(UpdateComponentEvent(Component().apply { id = 141; isHidden = true }, false))
        assertEquals(home.getString(R.string.message_item_removed), ShadowToast.getTextOfLatestToast())
        idle(1000)
        assertFalse(screen.isAdded)

        val removed = open(143, store(43, chat = true).id)
        // An update flagged as a removal closes the screen even though the LiveStream carries only
        // its id.
        bus.post(UpdateLiveStreamEvent(LiveStream().apply { id = 43 }, true))
        idle(1000)
        assertFalse(removed.isAdded)
    }
}
