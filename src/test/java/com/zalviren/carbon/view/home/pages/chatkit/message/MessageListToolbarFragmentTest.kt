/*
 * End-to-end tests of the conversation screen against a local BackendServer. Before each test a
 * new backend is started, carbon.api.url is pointed at it, user 1 is signed in and conversation
 * c1, titled Team with members 1 and 2, is seeded. Screens are opened the way the app opens them:
 * a Builder records an intent, and Robolectric builds the activity from that intent. Because
 * loading and sending run asynchronously, await polls until the expected state appears. The
 * message list is ordered newest first, both on screen and in backend.messages, so positions move
 * as messages are added or deleted.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import backend.BackendServer
import com.google.gson.JsonObject
import com.drarerex.frame.view.helper.ImageZoomActivity
import com.drarerex.frame.view.helper.MultiStateFrameLayout
import com.zalviren.carbon.R
import com.zalviren.carbon.await
import com.zalviren.carbon.leaves
import com.zalviren.carbon.model.chatkit.Message
import com.zalviren.carbon.model.chatkit.entity.Action
import com.zalviren.carbon.model.entity.FirestoreVideoChat
import com.zalviren.carbon.model.entity.User
import com.zalviren.carbon.provider.manager.session.SessionManager
import com.zalviren.carbon.view.home.HomeActivity
import com.zalviren.carbon.view.home.pages.chatkit.message.detail.ConversationDetailFragment
import com.zalviren.carbon.view.home.pages.chatkit.message.meeting.RequestMeetingFragment
import com.zalviren.carbon.view.videochat.VideoChatActivity
import com.zalviren.carbon.view.videochat.VideoChatFragment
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MessageListToolbarFragmentTest {

    private lateinit var backend: BackendServer
    private lateinit var home: HomeActivity

    @Before
    fun setUp() {
        // Each test gets its own server, which tearDown closes.
        backend = BackendServer.start()
        // The property is set before any screen is built, so the app's requests reach this test's
        // server.
        System.setProperty("carbon.api.url", backend.baseUrl())
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // User 1 is the signed-in user, so seeded messages from sender 2 come from the other
        // member.
        SessionManager.setCurrentUser(User(1, "me@example.com"))
        backend.putConversation("c1", "Team", 1, 2)
        // the chat graph cached by an earlier test talks to that test's backend
        MessageListToolbarFragment::class.java.getDeclaredField("chatComponent").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun tearDown() = backend.close()

    /**
     * The text is placed raw inside the JSON, so it must not contain quotes.
     */
    private fun text(senderId: Long, createdAt: Long, text: String) = backend.putMessage("c1", senderId, createdAt, """{"type":1,"text":"$text"}""")

    /**
     * nextStartedActivity removes the intent it returns from Robolectric's queue, so each call
     * yields the next activity that was started.
     */
    private fun started(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** Opens the conversation on its own screen, as the app does, once [count] messages show. */
    private fun open(id: String = "c1", count: Int = 0): MessageListToolbarFragment {
        // start only records the intent on home, and the following line builds and runs the
        // activity from it.
        MessageListActivity.Builder().withConversationId(id).start(home)
        val activity = Robolectric.buildActivity(MessageListActivity::class.java, started()).setup().get()
        val screen = activity.supportFragmentManager.fragments[0] as MessageListToolbarFragment
        // The conversation has to load before the item count can be trusted. The default count of
        // 0 fits a conversation with no messages.
        await { screen.getConversation() }
        return await { screen.takeIf { it.getAdapter().itemCount == count } }
    }

    private fun View.texts(): List<String> = leaves().filterIsInstance<TextView>().map { it.text.toString() }

    /**
     * findViewHolderForAdapterPosition returns null until that row is laid out, so the lookup is
     * polled.
     */
    private fun MessageListToolbarFragment.item(position: Int) = await { messagesList.findViewHolderForAdapterPosition(position)?.itemView }

    private val MessageListToolbarFragment.bar get() = requireView().findViewById<Toolbar>(com.drarerex.frame.R.id.y)

    /**
     * In messageInput, child 0 is the text field, child 1 opens the options dialog and child 2
     * sends.
     */
    private fun MessageListToolbarFragment.send(text: String) {
        (messageInput.getChildAt(0) as EditText).setText(text)
        messageInput.getChildAt(2).performClick()
    }

    /**
     * As the main test uses them, option 0 is the gallery, 1 the camera, 2 a meeting request and 3
     * a video chat.
     */
    private fun MessageListToolbarFragment.option(which: Int) {
        messageInput.getChildAt(1).performClick()
        ShadowAlertDialog.getLatestAlertDialog().listView.performItemClick(null, which, 0)
    }

    /**
     * The check is polled over the stored messages until a matching one reaches the backend, and
     * that message is returned.
     */
    private fun sent(check: (JsonObject) -> Boolean) = await { backend.messages("c1").firstOrNull(check) }

    @Test
    fun showsTheNewestPageSendsAnswersDeletesAndOffersTheOptions() {
        // Seeded oldest first, these messages appear as image at position 0, meeting request at 1
        // and text at 2.
        text(2, 1000, "one")
        backend.putMessage("c1", 2, 2000, """{"type":3,"text":"Lunch?","meeting":{"userId":1}}""")
        backend.putMessage("c1", 2, 3000, """{"type":2,"image":{"url":"https://pics.example/1.png"}}""")
        val screen = open(count = 3)
        assertEquals("Team", screen.bar.title)
        assertTrue(screen.item(1).texts().containsAll(listOf("Lunch?", "Accept", "Decline")))

        // Sending moves the meeting request to position 2, which is why Accept is clicked there
        // next.
        screen.send("hello")
        await { screen.takeIf { it.getAdapter().itemCount == 4 } }
        assertEquals("hello", backend.messages("c1")[0]["text"].asString)
        assertEquals("hello", screen.item(0).findViewById<TextView>(R.id.messageText).text.toString())

        // Accepting adds a reply message at position 0. The request itself moves to position 3,
        // where it is scrolled into view and its Accept button is hidden.
        screen.item(2).findViewById<View>(R.id.button_accept).performClick()
        await { screen.takeIf { it.getAdapter().itemCount == 5 } }
        assertEquals("Meeting accepted", screen.item(0).findViewById<TextView>(R.id.messageText).text.toString())
        screen.messagesList.scrollToPosition(3)
        assertEquals(View.GONE, screen.item(3).findViewById<View>(R.id.button_accept).visibility)
        // The acceptance is stored on the request under the accepting user's id, "1", as
        // result.meeting_response.
        assertTrue(backend.messages("c1")[3]["actionMap"].asJsonObject["1"].asJsonObject["result"].asJsonObject["meeting_response"].asBoolean)

        // Position 2 is now the image, and tapping it starts a screen that receives the image URL
        // as an extra.
        screen.item(2).performClick()
        assertEquals("https://pics.example/1.png", started().getStringExtra("imageUrl"))

        // Long-pressing "hello" at position 1 selects it and shows Delete. Deleting removes it
        // from the screen and the backend, so the count falls back to 4.
        screen.item(1).performLongClick()
        assertTrue(screen.bar.menu.findItem(R.id.action_delete).isVisible)
        screen.bar.menu.performIdentifierAction(R.id.action_delete, 0)
        await { screen.takeIf { it.getAdapter().itemCount == 4 } }
        assertFalse(backend.messages("c1").any { it["text"]?.asString == "hello" })

        val host = screen.requireActivity()
        // The gallery result's content URI is sent as an image message. The camera option is only
        // checked for the capture intent it starts.
        screen.option(0)
        val gallery = shadowOf(host).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.action)
        shadowOf(host).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(Uri.parse("content://pics/2")))
        sent { it["image"]?.asJsonObject?.get("url")?.asString == "content://pics/2" }
        screen.option(1)
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(host).nextStartedActivityForResult.intent.action)
        // The gallery image and the video chat bring the count to 6, and the meeting request below
        // makes the 7 awaited later.
        screen.option(3)
        assertTrue(sent { it.has("videoChat") }["videoChat"].asJsonObject.has("id"))

        screen.option(2)
        // The meeting form opens in the parent fragment manager. The request it sends is addressed
        // to userId 2, the other member.
        val meeting = await { screen.parentFragmentManager.fragments.filterIsInstance<RequestMeetingFragment>().firstOrNull()?.view }
        meeting.findViewById<EditText>(R.id.request_meeting_note).setText("Friday 10:00")
        meeting.findViewById<View>(R.id.request_meeting_send).performClick()
        assertEquals(2L, sent { it["text"]?.asString == "Friday 10:00" }["meeting"].asJsonObject["userId"].asLong)
        await { screen.takeIf { it.getAdapter().itemCount == 7 } }
        assertEquals("Friday 10:00", screen.item(0).findViewById<TextView>(R.id.messageText).text.toString())

        // The details page lists the title and the member ids.
        screen.bar.menu.performIdentifierAction(R.id.action_details, 0)
        val details = await { screen.parentFragmentManager.fragments.filterIsInstance<ConversationDetailFragment>().firstOrNull()?.view }
        assertTrue(await { details.texts().takeIf { "Members: 1, 2" in it } }.contains("Team"))
    }

    @Test
    fun offlineTheTextStaysAndNothingIsSent() {
        val screen = open()
        // With no active network, sending keeps the typed text, shows an error message and stores
        // nothing.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(null)
        screen.send("later")
        assertEquals("later", (screen.messageInput.getChildAt(0) as EditText).text.toString())
        await { screen.requireActivity().window.decorView.texts().takeIf { "No internet connection" in it } }
        assertTrue(backend.messages("c1").isEmpty())
    }

    @Test
    fun anEmptyConversationShowsNoDataAndRetryReloads() {
        val screen = open()
        // A known conversation with no messages shows the no-data state.
        assertEquals(MultiStateFrameLayout.STATE_NO_DATA, screen.multiStateFrameLayoutMessageList.viewState)

        MessageListActivity.Builder().withConversationId("c9").start(home)
        val missing = Robolectric.buildActivity(MessageListActivity::class.java, started()).setup().get()
            .supportFragmentManager.fragments[0] as MessageListToolbarFragment
        // c9 does not exist on the backend yet, so loading fails into the retry state. Seeding it
        // and calling onRetry reloads both the message and the title.
        await { missing.takeIf { it.multiStateFrameLayoutMessageList.viewState == MultiStateFrameLayout.STATE_RETRY } }
        backend.putConversation("c9", "Later", 1, 2)
        backend.putMessage("c9", 2, 1000, """{"type":1,"text":"there"}""")
        missing.onRetry()
        await { missing.takeIf { it.getAdapter().itemCount == 1 } }
        assertEquals(MultiStateFrameLayout.STATE_CONTENT, missing.multiStateFrameLayoutMessageList.viewState)
        await { missing.takeIf { it.bar.title == "Later" } }
    }

    @Test
    fun scrollingLoadsOlderPagesUntilAShortOne() {
        // 25 messages load as a first page of 20. Scrolling to the oldest loaded row fetches the
        // remaining 5.
        for (i in 1..25) text(2, 1000L * i, "m$i")
        val screen = open(count = 20)
        screen.messagesList.scrollToPosition(19)
        await { screen.takeIf { it.getAdapter().itemCount == 25 } }
        // The second page held only 5 messages, fewer than the first page's 20, so onLoadMore
        // fetches nothing more: the extra older message never appears. The sleep followed by
        // idling gives any stray request time to deliver its result.
        text(2, 500, "older")
        screen.messagesList.scrollToPosition(24)
        screen.onLoadMore(3, 25)
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(25, screen.getAdapter().itemCount)
    }

    @Test
    fun theOptionsFollowTheMemberCount() {
        // Each pair is a member count and the number of entries in the options dialog: 2 members
        // give 4 entries, 13 give 3 and 14 give 2.
        for ((members, entries) in listOf(2 to 4, 13 to 3, 14 to 2)) {
            // Member ids run 1 to n, and the conversation has no title.
            backend.putConversation("g$members", null, *LongArray(members) { it + 1L })
            open("g$members").messageInput.getChildAt(1).performClick()
            assertEquals(entries, ShadowAlertDialog.getLatestAlertDialog().listView.adapter.count)
        }
    }

    @Test
    fun aPendingActionRunsOnce() {
        // The action is passed in when the screen is built and runs once the conversation has
        // loaded. Setting the same conversation again must not send a second type 6 message.
        val screen = MessageListToolbarFragment.Builder().withConversationId("c1").withAction("REQUEST_VIDEO_CHAT").build()
        home.addFragmentToContainer(R.id.home_container, screen, home.supportFragmentManager)
        sent { it.has("videoChat") }
        screen.setConversation(screen.getConversation()!!)
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, backend.messages("c1").count { it["type"].asInt == 6 })
    }

    @Test
    fun eachMessagePicksItsHolder() {
        // The screen is only built, never attached. The second argument of hasContentFor is the
        // holder type being asked about.
        val screen = MessageListToolbarFragment.Builder().withConversationId("c1").withFromVideoChat(true).build()
        val videoChat = FirestoreVideoChat("v1")
        assertTrue(screen.hasContentFor(Message(type = 6, videoChat = videoChat), 6))
        // The video chat is checked after the call, on a screen built withFromVideoChat(true).
        assertTrue(videoChat.isFromVideoChat())
        assertFalse(screen.hasContentFor(Message(type = 6, videoChat = FirestoreVideoChat()), 6))
        assertTrue(screen.hasContentFor(Message(type = 3, meeting = mapOf("userId" to 1)), 1))
        assertFalse(screen.hasContentFor(Message(type = 3), 1))
        // A type 1 reply from sender 2 whose actionMap holds a meeting_response under "2" fits
        // holders 2 and 3. Without the actionMap it does not fit holder 2.
        val response = Message(type = 1, senderId = 2, actionMap = mapOf("2" to Action(mapOf("meeting_response" to false))))
        assertTrue(screen.hasContentFor(response, 2) && screen.hasContentFor(response, 3))
        assertFalse(screen.hasContentFor(Message(type = 1, senderId = 2), 2))
        assertTrue(screen.hasContentFor(Message(type = 1), 3))
        assertTrue(screen.hasContentFor(Message(type = 2), 4))
    }

    @Test
    fun joiningAVideoChatOpensItsScreen() {
        backend.putMessage("c1", 2, 1000, """{"type":6,"videoChat":{"id":"v9"}}""")
        open(count = 1).item(0).findViewById<View>(R.id.button_join_video_chat).performClick()
        // Robolectric builds the activity that Join started, and await waits for the microphone to
        // show selected, its starting state. That state is checked again after recreation.
        val controller = Robolectric.buildActivity(VideoChatActivity::class.java, started()).setup()
        await { (controller.get().supportFragmentManager.fragments[0] as VideoChatFragment).takeIf { it.imageButtonMicrophone.isSelected } }
        val activity = controller.recreate().get()
        val screen = activity.supportFragmentManager.fragments[0] as VideoChatFragment
        await { screen.takeIf { it.imageButtonMicrophone.isSelected } }

        // Selecting the camera reveals the camera-toggle button.
        screen.imageButtonCamera.performClick()
        assertTrue(screen.imageButtonCamera.isSelected)
        assertEquals(View.VISIBLE, screen.imageButtonCameraToggle.visibility)
        screen.imageButtonCameraToggle.performClick()
        screen.imageButtonMicrophone.performClick()
        assertFalse(screen.imageButtonMicrophone.isSelected)

        // A createdAt one minute ahead makes the message the newest, so it raises the chat
        // notification. Opening the chat clears the notification and loads the message list as a
        // child fragment.
        text(2, System.currentTimeMillis() + 60_000, "are you there?")
        await { screen.takeIf { it.viewNotificationChat.visibility == View.VISIBLE } }
        screen.imageButtonChat.performClick()
        assertEquals(View.GONE, screen.viewNotificationChat.visibility)
        await { screen.childFragmentManager.fragments.filterIsInstance<MessageListToolbarFragment>().firstOrNull()?.view }

        // The first back press only closes the chat panel, without a dialog. The second asks for
        // confirmation, and the positive button finishes the activity.
        activity.onBackPressed()
        await { screen.takeIf { it.childFragmentManager.fragments.none { f -> f is MessageListToolbarFragment } } }
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing)
        activity.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await { activity.takeIf { it.isFinishing } }
    }
}
