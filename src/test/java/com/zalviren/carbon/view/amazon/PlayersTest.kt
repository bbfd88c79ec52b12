/*
 * Tests the live and on-demand player activities against a BackendServer started per test. setUp
 * registers media info for one URL only and records every MediaPlayer Robolectric creates, so a
 * test can tell which URL was played and in what state. stream seeds the backend item the player
 * fetches, with two URLs and English and German captions. open starts the player through its
 * Builder on a HomeActivity, builds the activity from the recorded intent, and polls until a
 * loaded check holds. The tests then click views, press back, change configuration and read the
 * telemetry events that reached the backend.
 */
package com.zalviren.carbon.view.amazon

import android.content.Intent
import android.content.pm.ActivityInfo
import android.media.MediaPlayer
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.drarerex.frame.view.helper.MultiStateFrameLayout
import com.zalviren.carbon.R
import com.zalviren.carbon.model.entity.CustomTab
import com.zalviren.carbon.model.entity.LiveStream
import com.zalviren.carbon.model.entity.Session
import com.zalviren.carbon.provider.helper.StreamItemHelper
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl
import com.zalviren.carbon.leaves
import com.zalviren.carbon.telemetry
import com.zalviren.carbon.until
import com.zalviren.carbon.view.amazon.settings.language.PlayerLanguageListFragment
import com.zalviren.carbon.view.event.groupchat.GroupChatToolbarFragment
import com.zalviren.carbon.view.event.polling.PollingToolbarFragment
import com.zalviren.carbon.view.home.HomeActivity
import com.zalviren.carbon.view.vod.VodPlayerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class PlayersTest {

    private lateinit var backend: BackendServer
    /**
     * The create listener set in setUp fills this list, so the last entry is the most recent
     * player.
     */
    private val players = mutableListOf<MediaPlayer>()
    private val live = "https://cdn.test/live.m3u8"
    private lateinit var controller: ActivityController<*>

    @Before
    fun setUp() {
        backend = BackendServer.start()
        System.setProperty("carbon.api.url", backend.baseUrl())
        // Only this URL has media info, which is how a test makes a primary URL unusable.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(live), ShadowMediaPlayer.MediaInfo(60_000, 0))
        ShadowMediaPlayer.setCreateListener { player, _ -> players.add(player) }
    }

    @After
    fun tearDown() = backend.close()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()


    /**
     * Caption languages come English first, then German, so row 0 of the language list is en and
     * row 1 is de.
     */
    private fun stream(caller: Int, id: Long, recording: Boolean, primary: String, secondary: String) =
        backend.putStreamItem(caller, id, recording, mapOf("id" to id, "streamUrl" to primary, "streamSecondaryUrl" to secondary,
            "isCaptionActive" to true, "captionLanguages" to listOf(mapOf("key" to "en", "visibleLanguage" to "English"),
                mapOf("key" to "de", "visibleLanguage" to "Deutsch"))))

    /**
     * By default, loading counts as done once any MediaPlayer exists; the error tests pass their
     * own check. The controller is kept so tests can pause it later.
     */
    private fun <T : android.app.Activity> open(cls: Class<T>, loaded: (T) -> Boolean = { players.isNotEmpty() }, start: (HomeActivity) -> Unit): T {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        start(home)
        // This is the intent the Builder sent from the home activity.
        val intent: Intent = shadowOf(home).nextStartedActivity
        controller = Robolectric.buildActivity(cls, intent).setup()
        return (controller.get() as T).also { until("the stream handled") { loaded(it) }; idle() }
    }

    private fun chooseLanguage(list: PlayerLanguageListFragment, position: Int) {
        val rows = list.requireView().findViewById<RecyclerView>(R.id.language_list)
        // Measuring and laying out the list makes the RecyclerView create its rows; without it,
        // getChildAt would find nothing to click.
        rows.measure(0, 0); rows.layout(0, 0, 600, 800)
        rows.getChildAt(position).performClick()
        idle()
    }

    private fun showsText(view: View, text: String) = view.leaves().any { it is TextView && it.text.toString() == text }

    @Test
    fun livePlayerPlaysTheFirstUsableUrlAndOpensItsPanels() {
        // Chat, polls and a custom tab are on while Q&A is not, which the visibility checks below
        // rely on.
        RealmInteractorImpl.save(LiveStream().apply {
            id = 7; isChatActive = true; isPollActive = true; isCustomTabActive = true
            customTabs = listOf(CustomTab().apply { name = "Slides"; url = "https://example.com/slides" })
        })
        // The primary URL has no media info, so playback ends on the secondary one, as the data
        // source check confirms.
        stream(StreamItemHelper.CALLER_LIVE_STREAM, 7, false, "https://cdn.test/missing.m3u8", live)
        val player = open(AmazonPlayerActivity::class.java) {
            AmazonPlayerActivity.Builder().setStreamCaller(StreamItemHelper.CALLER_LIVE_STREAM).setStreamItemId(7).setRecording(false).start(it)
        }
        assertEquals(DataSource.toDataSource(live), shadowOf(players.last()).dataSource)
        assertEquals(View.VISIBLE, player.findViewById<View>(R.id.frameChat).visibility)
        assertEquals(View.GONE, player.findViewById<View>(R.id.frameQA).visibility)
        assertEquals(View.VISIBLE, player.findViewById<View>(R.id.framePolling).visibility)
        assertEquals("Slides", player.findViewById<TextView>(R.id.textButtonCustomTab).text.toString())

        player.findViewById<View>(R.id.textButtonCustomTab).performClick()
        // Clicking the custom tab opens its URL in another activity and logs a telemetry event
        // with the tab's name.
        assertEquals("https://example.com/slides", shadowOf(player).nextStartedActivity.dataString)
        assertEquals("Slides", backend.telemetry("custom_tab_click")["customTab"].asString)

        // Opening a panel places it in frameFragmentsContainer and requests sensor portrait
        // orientation.
        player.findViewById<View>(R.id.textButtonChat).performClick(); idle()
        val panel = player.supportFragmentManager.findFragmentById(R.id.frameFragmentsContainer)
        assertTrue(panel is GroupChatToolbarFragment)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, player.requestedOrientation)
        // While its panel is open, the chat button adds no second fragment.
        player.findViewById<View>(R.id.textButtonChat).performClick(); idle()
        assertEquals("a disabled button opens nothing", 1, player.supportFragmentManager.fragments.count { it is GroupChatToolbarFragment })
        // Opening polls removes the chat panel, after which chat can be opened again.
        player.findViewById<View>(R.id.textButtonPolling).performClick(); idle()
        assertFalse("one panel at a time", panel!!.isAdded)
        assertTrue(player.supportFragmentManager.findFragmentById(R.id.frameFragmentsContainer) is PollingToolbarFragment)
        player.findViewById<View>(R.id.textButtonChat).performClick(); idle()
        assertTrue("closing re-enabled the button", player.supportFragmentManager.findFragmentById(R.id.frameFragmentsContainer) is GroupChatToolbarFragment)
        // Back closes the open panel before it would leave the activity.
        player.onBackPressed(); idle()
        assertEquals(null, player.supportFragmentManager.findFragmentById(R.id.frameFragmentsContainer))

        // The two clicks on the caption button end with a single language list open. Choosing row
        // 1 switches captions to de, and telemetry records the switch and that captions are
        // visible.
        player.findViewById<View>(R.id.imageBtnCc).performClick(); idle()
        player.findViewById<View>(R.id.imageBtnCc).performClick(); idle()
        chooseLanguage(player.supportFragmentManager.fragments.filterIsInstance<PlayerLanguageListFragment>().single(), 1)
        assertEquals("de", backend.telemetry("caption_language_switch")["to"].asString)
        assertTrue(backend.telemetry("caption_toggle")["visible"].asBoolean)
        // The first back closes the language list, and only the second finishes the activity.
        player.onBackPressed(); idle()
        assertFalse(player.isFinishing)
        player.onBackPressed()
        assertTrue("a second back leaves", player.isFinishing)
    }

    @Test
    fun livePlayerWithoutUrlsShowsTheInitErrorAndRetries() {
        stream(StreamItemHelper.CALLER_LIVE_STREAM, 8, false, "", "")
        // With both URLs empty, no MediaPlayer is made, so loading is done once the init error
        // text is on screen.
        val player = open(AmazonPlayerActivity::class.java, { showsText(it.window.decorView, it.getString(R.string.error_stream_init)) }) {
            AmazonPlayerActivity.Builder().setStreamCaller(StreamItemHelper.CALLER_LIVE_STREAM).setStreamItemId(8).setRecording(false).start(it)
        }
        assertTrue(players.isEmpty())
        // The backend now returns a playable URL, which retry must fetch and start playing.
        stream(StreamItemHelper.CALLER_LIVE_STREAM, 8, false, live, "")
        retry(player)
        until("played after retry") { players.isNotEmpty() && shadowOf(players.last()).state == ShadowMediaPlayer.State.STARTED }
    }

    private fun retry(player: android.app.Activity) {
        // The two players keep their state layout under different ids.
        val state = player.findViewById<MultiStateFrameLayout>(if (player is VodPlayerActivity) R.id.msfl_amazon_player else R.id.amazonMsfl)
        // The layout must show the retry state before its Retry button, found by its text, is
        // clicked.
        assertEquals(MultiStateFrameLayout.STATE_RETRY, state.viewState)
        state.leaves().single { it is Button && it.text.toString() == player.getString(R.string.retry) }.performClick()
        idle()
    }

    @Test
    fun livePlayerFollowsOrientationAndPausesUnlessInBackground() {
        RealmInteractorImpl.save(LiveStream().apply { id = 9; isChatActive = true })
        stream(StreamItemHelper.CALLER_LIVE_STREAM, 9, false, live, "")
        // The intent is built by hand with the caller and item id extras instead of through open.
        val controller = Robolectric.buildActivity(AmazonPlayerActivity::class.java, Intent(RuntimeEnvironment.getApplication(), AmazonPlayerActivity::class.java)
            .putExtra("streamCaller", StreamItemHelper.CALLER_LIVE_STREAM).putExtra("streamItemId", 9L)).setup()
        until("the stream handled") { players.isNotEmpty() }
        val player = controller.get()
        val media = shadowOf(players.last())
        // After the switch to landscape, the same activity instance must remain. The toolbar and
        // bottom buttons hide and the window goes fullscreen.
        RuntimeEnvironment.setQualifiers("+land")
        controller.configurationChange()
        assertSame("rotation keeps the player", player, controller.get())
        assertEquals(View.GONE, player.findViewById<View>(R.id.viewToolbar).visibility)
        assertEquals(View.GONE, player.findViewById<View>(R.id.textBottomButtons).visibility)
        assertTrue(player.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0)

        // A normal pause pauses playback and resume restarts it, while in picture-in-picture mode
        // a pause leaves it playing.
        controller.pause()
        assertEquals(ShadowMediaPlayer.State.PAUSED, media.state)
        controller.resume()
        assertEquals(ShadowMediaPlayer.State.STARTED, media.state)
        player.enterPictureInPictureMode()
        controller.pause()
        assertEquals(ShadowMediaPlayer.State.STARTED, media.state)
        // Stopping and destroying releases the MediaPlayer, which moves it to END.
        controller.stop().destroy()
        assertEquals("leaving released the player", ShadowMediaPlayer.State.END, media.state)
    }

    @Test
    fun onDemandPlayerPlaysSwitchesCaptionsAndClosesTheListFirst() {
        RealmInteractorImpl.save(Session().apply { id = 11; name = "Keynote" })
        // The on-demand stream is recorded and tied to session 11, whose name appears as the
        // player title.
        stream(StreamItemHelper.CALLER_SESSION, 11, true, live, "")
        val player = open(VodPlayerActivity::class.java) {
            VodPlayerActivity.Builder().setStreamCaller(StreamItemHelper.CALLER_SESSION).setStreamItemId(11).start(it)
        }
        assertEquals(DataSource.toDataSource(live), shadowOf(players.last()).dataSource)
        assertEquals("Keynote", player.findViewById<TextView>(R.id.text_title).text.toString())
        // Pausing leaves the player in the retry state, and clicking retry starts playback again.
        controller.pause()
        retry(player)
        assertEquals("retry resumed", ShadowMediaPlayer.State.STARTED, shadowOf(players.last()).state)

        // As on the live player, two clicks leave one language list, and row 0 picks en.
        player.findViewById<View>(R.id.image_cc_settings).performClick(); idle()
        player.findViewById<View>(R.id.image_cc_settings).performClick(); idle()
        val list = player.supportFragmentManager.fragments.filterIsInstance<PlayerLanguageListFragment>().single()
        chooseLanguage(list, 0)
        assertEquals("en", backend.telemetry("caption_language_switch")["to"].asString)
        assertTrue(backend.telemetry("caption_toggle")["visible"].asBoolean)

        // Back closes the language list before the activity, and a second back leaves.
        player.onBackPressed(); idle()
        assertFalse(list.isAdded)
        assertFalse(player.isFinishing)
        player.onBackPressed()
        assertTrue(player.isFinishing)
    }

    @Test
    fun onDemandPlayerWithoutUrlsSaysSo() {
        stream(StreamItemHelper.CALLER_SESSION, 12, true, "", "")
        // Here loading is done when a dialog appears, since this player reports missing URLs in a
        // dialog rather than in its layout.
        val player = open(VodPlayerActivity::class.java, { ShadowDialog.getLatestDialog() != null }) {
            VodPlayerActivity.Builder().setStreamCaller(StreamItemHelper.CALLER_SESSION).setStreamItemId(12).start(it)
        }
        assertNotNull(player)
        assertTrue(showsText(ShadowDialog.getLatestDialog().window!!.decorView, player.getString(R.string.stream_init_error)))
    }
}
