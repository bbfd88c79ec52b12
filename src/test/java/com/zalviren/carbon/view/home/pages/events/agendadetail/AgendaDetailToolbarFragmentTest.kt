/*
 * Robolectric tests drive AgendaDetailToolbarFragment inside a real HomeActivity, against a
 * BackendServer started fresh for each test. The server's base URL goes into the carbon.api.url
 * property before the activity is built. The session helper builds a Session and also puts the
 * same session, with two attendees, on the backend. open then shows it through the Builder. Each
 * test acts through toolbar items, dialogs and buttons, then checks views, started intents and the
 * exchange the backend recorded. Work is posted to the main looper, so every action is followed by
 * idle(), and results that depend on the network are polled with until.
 */
package com.zalviren.carbon.view.home.pages.events.agendadetail

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import backend.BackendServer
import com.zalviren.carbon.R
import com.zalviren.carbon.model.entity.Component
import com.zalviren.carbon.model.entity.Session
import com.zalviren.carbon.model.entity.SessionExchange
import com.zalviren.carbon.model.entity.User
import com.zalviren.carbon.provider.manager.session.SessionManager
import com.zalviren.carbon.telemetry
import com.zalviren.carbon.until
import com.zalviren.carbon.view.amazon.AmazonPlayerActivity
import com.zalviren.carbon.view.home.HomeActivity
import com.zalviren.carbon.view.home.pages.events.agendadetail.people.SessionParticipantsFragment
import com.zalviren.carbon.view.vod.VodPlayerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AgendaDetailToolbarFragmentTest {

    /**
     * Created in setUp and closed in tearDown, so sessions and exchanges never carry over from one
     * test to the next.
     */
    private lateinit var backend: BackendServer
    private lateinit var home: HomeActivity
    /**
     * One hour in milliseconds. Session times are offsets from the current clock in multiples of
     * it; for example, startIn = 2 * hour puts the start 7_200_000 ms ahead.
     */
    private val hour = 3_600_000L

    @Before
    fun setUp() {
        backend = BackendServer.start()
        // The property is set before the activity is built, so anything read during activity setup
        // already sees this test's backend.
        System.setProperty("carbon.api.url", backend.baseUrl())
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // User 7 is the signed-in user, and its email is what the watch-on-desktop dialog is
        // expected to prefill.
        SessionManager.setCurrentUser(User(7, "ana@example.com"))
    }

    @After
    fun tearDown() = backend.close()

    /** A session starting in [startIn] ms, on the backend with two attendees. */
    private fun session(id: Long, startIn: Long = hour, hidden: Boolean = false, reminders: Boolean = false,
                        stream: Boolean = true, recording: Boolean = false) = Session().apply {
        this.id = id
        name = "Session $id"
        componentId = 5
        // Starts are relative to now and each session lasts exactly one hour. A session at +1h and
        // one at +1.5h therefore overlap by half an hour, which the conflict test relies on.
        startTime = System.currentTimeMillis() + startIn
        endTime = startTime + hour
        isParticipantsHidden = hidden; isStreamEnabled = stream; isRecordingAvailable = recording
        // The reminder switch lives on the component, not on the session, so enabling it here is
        // what makes joining ask for a reminder first.
        component = Component().apply { this.id = 5; isSessionReminderEnabled = reminders }
        // The backend copy carries only id, name, times and attendees; joined and reminder state
        // are read back later through exchange(id).
        backend.putSession(mapOf("id" to id, "name" to name, "startTime" to startTime, "endTime" to endTime,
            "attendees" to listOf(mapOf("id" to 1, "name" to "Ana"), mapOf("id" to 2, "name" to "Ben"))))
    }

    /**
     * Adds the fragment to home_container and drains the looper, so the view exists before any
     * assertion touches it.
     */
    private fun open(screen: AgendaDetailToolbarFragment) = screen.also {
        home.addFragmentToContainer(R.id.home_container, it, home.supportFragmentManager)
        idle()
    }

    private fun open(session: Session) =
        open(AgendaDetailToolbarFragment.Builder().withSession(session).withTimezone("UTC").withAgendaId(3).build())

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Looks up a menu item on the toolbar found through the library's R id.
     */
    private fun AgendaDetailToolbarFragment.menu(id: Int) = requireView().findViewById<Toolbar>(com.drarerex.frame.R.id.y).menu.findItem(id)

    /**
     * Calls the fragment's onMenuItemClick directly rather than tapping a view, then idles so any
     * dialog or request it posts has started.
     */
    private fun AgendaDetailToolbarFragment.click(id: Int) = onMenuItemClick(menu(id)).also { idle() }

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * Returns null when there is no AlertDialog or no message view yet, so it can be polled by
     * until before the dialog appears.
     */
    private fun message() = (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /**
     * Depth-first search that returns the first EditText in the tree, or null if none is found.
     */
    private fun View.input(): EditText? = this as? EditText
        ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).input() } }

    /**
     * Throws if the dialog has no window or no EditText, failing the test at the point of use.
     */
    private fun AlertDialog.input() = window!!.decorView.input()!!

    private fun AlertDialog.press(button: Int) = getButton(button).performClick().also { idle() }

    /**
     * Each call consumes one started intent from the application shadow, so a second call returns
     * the next one or null.
     */
    private fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    private fun exchange(id: Long) = backend.sessionExchange(id)

    @Test
    fun showsTheSessionWithDetailsAndParticipantsTabsAndStreamButtons() {
        val screen = open(session(1))
        assertEquals("Session 1", screen.textTitle.text.toString())
        assertEquals(listOf("Details", "Participants"), (0 until screen.tabLayout.tabCount).map { screen.tabLayout.getTabAt(it)!!.text })
        // The order is tab container, stream nest, live-stream button and recording button; the
        // recording button is gone because the helper defaults recording to false.
        assertEquals(listOf(VISIBLE, VISIBLE, VISIBLE, GONE), listOf(screen.viewTabContainer, screen.viewStreamNest,
            screen.textJoinLiveStream, screen.textViewRecording).map { it.visibility })
        backend.telemetry("session_view")

        // Selecting page 1 is what creates the participants child fragment, which is looked up
        // only afterwards.
        screen.viewPagerTabs.currentItem = 1
        val list = screen.childFragmentManager.fragments.filterIsInstance<SessionParticipantsFragment>().single()
            .requireView().findViewById<ListView>(R.id.listParticipants)
        // Attendees come from the backend asynchronously, so the list is polled until both are
        // present; index 1 is Ben in the order the helper sent them.
        until("attendees listed") { list.adapter?.count == 2 }
        assertEquals("Ben", list.adapter.getItem(1))
    }

    @Test
    fun hiddenParticipantsLeaveOnlyTheDetailsTab() {
        // With participants hidden, only one tab remains and its container is gone; with streaming
        // off, the stream nest is gone as well.
        val screen = open(session(2, hidden = true, stream = false))
        assertEquals(1, screen.tabLayout.tabCount)
        assertEquals(GONE, screen.viewTabContainer.visibility)
        assertEquals(GONE, screen.viewStreamNest.visibility)
    }

    @Test
    fun joiningWithoutRemindersIsSentAtOnceAndTheIconTurnsJoined() {
        val screen = open(session(11))
        // Without component reminders, joining goes out at once: the exchange shows joined true
        // and a JSON null reminder.
        screen.click(R.id.action_add)
        until("joined") { screen.menu(R.id.action_add).contentDescription == "Joined" }
        assertTrue(exchange(11)["joined"].asBoolean)
        assertTrue(exchange(11)["reminder"].isJsonNull)
    }

    @Test
    fun withRemindersTheChoiceComesFirstAndReachesTheBackend() {
        val screen = open(session(12, startIn = 2 * hour, reminders = true))
        screen.click(R.id.action_add)
        // With reminders on, the first click only opens the choice dialog, and nothing is joined
        // yet.
        assertFalse(exchange(12)["joined"].asBoolean)
        // Choosing list position 1 finishes the join, and the backend then records reminder 5.
        dialog().listView.performItemClick(null, 1, 1)
        until("joined") { screen.menu(R.id.action_add).contentDescription == "Joined" }
        assertEquals(5, exchange(12)["reminder"].asInt)
    }

    @Test
    fun joiningASessionOverlappingAJoinedOneListsTheConflicts() {
        // Session 21 exists only on the backend, marked joined directly in its exchange. Session
        // 22 starts inside 21's hour, so joining it must report the conflict.
        session(21)
        exchange(21).addProperty("joined", true)
        val screen = open(session(22, startIn = hour + hour / 2))
        screen.click(R.id.action_add)
        until("conflict dialog") { message()?.contains("Session 21, ") == true }
        assertTrue(message()!!.startsWith("This session overlaps sessions you joined:"))
        // After a conflict the join is not sent and the icon keeps its unjoined description.
        assertEquals("Join session", screen.menu(R.id.action_add).contentDescription)
        assertFalse(exchange(22)["joined"].asBoolean)
    }

    @Test
    fun theNoteDialogShowsTheNoteSavesItBlankAsEmptyAndSharesIt() {
        // The existing note comes from the exchange attached to the Session object, not from the
        // backend.
        val screen = open(session(31).apply { sessionExchange = SessionExchange().apply { id = 31; note = "Bring laptop" } })
        screen.click(R.id.action_note)
        assertEquals("Bring laptop", dialog().input().text.toString())
        dialog().input().setText("Bring charger")
        // The negative button shares the edited text. Sharing goes through a chooser, so the text
        // sits in the wrapped Intent under EXTRA_INTENT.
        dialog().press(AlertDialog.BUTTON_NEGATIVE)
        assertEquals("Bring charger", nextStarted()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))

        screen.click(R.id.action_note)
        dialog().input().setText("Bring charger")
        dialog().press(AlertDialog.BUTTON_POSITIVE)
        // Saving updates the fragment's own session object, which is polled here.
        until("saved") { screen.getSession()!!.sessionExchange!!.note == "Bring charger" }

        screen.click(R.id.action_note)
        // A whitespace-only note is saved to the backend as an empty string.
        dialog().input().setText("   ")
        dialog().press(AlertDialog.BUTTON_POSITIVE)
        until("saved empty") { exchange(31)["note"].asString == "" }
    }

    @Test
    fun shareSharesTheSessionInTheScreensTimezone() {
        val screen = open(AgendaDetailToolbarFragment.Builder().withSession(session(41)).withTimezone("Asia/Kolkata").withAgendaId(3).build())
        screen.click(R.id.action_share)
        val text = nextStarted()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The expected text is the name, a comma and whatever time the screen shows. This holds
        // for the Asia/Kolkata formatting without hard-coding it.
        assertEquals("Session 41, " + screen.requireView().findViewById<TextView>(R.id.textSessionTime).text, text)
    }

    @Test
    fun anInvalidEmailShowsTheErrorAndReopensWithTheInput() {
        val screen = open(session(51))
        screen.textWatchOnDesktop.performClick()
        idle()
        assertEquals("ana@example.com", dialog().input().text.toString())
        dialog().input().setText("ana@example")
        // Keeping the first dialog lets the next check prove a new dialog instance was shown, not
        // the old one left open.
        val first = dialog()
        first.press(AlertDialog.BUTTON_POSITIVE)
        assertEquals(home.getString(R.string.error_invalid_email), ShadowToast.getTextOfLatestToast())
        assertTrue(dialog() !== first && dialog().isShowing)
        // The reopened dialog keeps the invalid input, and no email is sent.
        assertEquals("ana@example", dialog().input().text.toString())
        assertTrue(backend.sentEmails().isEmpty())
        backend.telemetry("session_watch_on_desktop")
    }

    @Test
    fun aValidEmailIsSentAndConfirmed() {
        val screen = open(session(52))
        screen.textWatchOnDesktop.performClick()
        idle()
        // Surrounding spaces are trimmed before sending, and the confirmation names the trimmed
        // address.
        dialog().input().setText(" bo@example.com ")
        dialog().press(AlertDialog.BUTTON_POSITIVE)
        until("sent") { backend.sentEmails().isNotEmpty() }
        assertEquals("bo@example.com", backend.sentEmails()[0]["email"].asString)
        until("confirmed") { message() == "A link to the session was sent to bo@example.com" }
    }

    @Test
    fun theStreamButtonsOpenTheLiveAndTheOnDemandPlayers() {
        open(session(61)).textJoinLiveStream.performClick()
        var started = nextStarted()!!
        assertEquals(AmazonPlayerActivity::class.java.name, started.component!!.className)
        // The live player receives the session id as streamItemId.
        assertEquals(61L, started.getLongExtra("streamItemId", 0))
        backend.telemetry("session_join_live_stream")

        // This session started two hours ago and ended an hour ago, so only the recording button
        // remains and it opens the on-demand player.
        val ended = open(session(62, startIn = -2 * hour, recording = true))
        assertEquals(GONE, ended.textJoinLiveStream.visibility)
        ended.textViewRecording.performClick()
        started = nextStarted()!!
        assertEquals(VodPlayerActivity::class.java.name, started.component!!.className)
        assertEquals(62L, started.getLongExtra("streamItemId", 0))
        backend.telemetry("session_view_recording")
    }

    @Test
    fun afterARestoreTheSessionIsLoadedById() {
        val first = open(session(71))
        // State is saved, the fragment is removed, and the backend copy is renamed. The restored
        // fragment, built without the Builder, must then fetch session 71 by id, which the new
        // name proves.
        val state = home.supportFragmentManager.saveFragmentInstanceState(first)
        home.supportFragmentManager.beginTransaction().remove(first).commitNow()
        backend.putSession(mapOf("id" to 71, "name" to "Moved session", "startTime" to 0, "endTime" to 1))
        val restored = open(AgendaDetailToolbarFragment().apply { setInitialSavedState(state) })
        until("loaded") { restored.textTitle.text.toString() == "Moved session" }
    }
}
