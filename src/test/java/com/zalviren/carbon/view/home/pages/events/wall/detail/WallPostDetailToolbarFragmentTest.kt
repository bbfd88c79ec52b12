/*
 * Robolectric tests for WallPostDetailToolbarFragment in HomeActivity, against a per-test
 * BackendServer that serves posts, profiles, comments and conversations for event 7. post turns a
 * JSON-like map into a Post by a Gson round trip and, unless stored is false, also puts it on the
 * backend, so screen and server start from the same data. Profile flags are added as true
 * booleans. The activity controller is kept so tests can recreate the activity and check restored
 * state. Outcomes are read from views, snackbars, dialogs, started activities, and the backend's
 * wall requests filtered by kind.
 */
package com.zalviren.carbon.view.home.pages.events.wall.detail

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.drarerex.frame.view.helper.ImageZoomActivity
import com.drarerex.frame.view.helper.MultiStateFrameLayout
import com.google.gson.Gson
import com.zalviren.carbon.R
import com.zalviren.carbon.model.entity.Attendee
import com.zalviren.carbon.model.entity.Post
import com.zalviren.carbon.model.entity.User
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl
import com.zalviren.carbon.provider.manager.session.SessionManager
import com.zalviren.carbon.leaves
import com.zalviren.carbon.until
import com.zalviren.carbon.view.home.HomeActivity
import com.zalviren.carbon.view.home.pages.chatkit.message.MessageListActivity
import com.zalviren.carbon.view.home.pages.events.attendee.dialog.ProfileDialogFragment
import com.zalviren.carbon.view.home.pages.events.wall.likerlist.LikerListToolbarFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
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
import java.net.HttpURLConnection
import java.net.URL
import java.time.Instant

@RunWith(RobolectricTestRunner::class)
class WallPostDetailToolbarFragmentTest {

    /**
     * All posts belong to event 7, and the signed-in user is user 1.
     */
    private val event = 7L
    private val me = 1L
    private lateinit var backend: BackendServer
    private lateinit var controller: ActivityController<HomeActivity>
    /**
     * Read from the controller each time, because recreate replaces the activity.
     */
    private val home get() = controller.get()

    @Before
    fun setUp() {
        backend = BackendServer.start()
        System.setProperty("carbon.api.url", backend.baseUrl())
        controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        SessionManager.setCurrentUser(User(me, "me@example.com"))
        // The signed-in user's own profile, id 101, whose name Me Myself the own-profile check
        // waits for.
        backend.putProfile(mapOf("id" to 101, "userId" to me, "fullName" to "Me Myself", "isMyself" to true))
    }

    @After
    fun tearDown() = backend.close()

    /**
     * Author defaults to user 2. Derived ids follow fixed offsets: attendee 40 + author and
     * profile 100 + author. For example, author 11 gets attendee 51, which the message request is
     * expected to name.
     */
    private fun post(id: Long, author: Long = 2, likes: Int = 0, comments: Int = 0, caption: String = "Hello wall",
                     stored: Boolean = true, vararg flags: String): Post {
        val map = mapOf("id" to id, "componentId" to 30, "attendeeId" to 40 + author, "caption" to caption,
                "createdAt" to Instant.now().minusSeconds(300).toString(), "pictureUrl" to backend.baseUrl() + "img/$id.png",
                "likeCount" to likes, "commentCount" to comments,
                "profile" to mapOf("id" to 100 + author, "userId" to author, "fullName" to "Ann Author $author", "firstName" to "Ann",
                        "title" to "Speaker") + flags.associateWith { true })
        // An unstored post exists only on the screen, which drives the post-not-found paths.
        if (stored) backend.putPost(event, map)
        return Gson().fromJson(Gson().toJson(map), Post::class.java)
    }

    /**
     * Opens in Europe/Berlin and drains the looper so the view is ready.
     */
    private fun open(post: Post) = WallPostDetailToolbarFragment.Builder().setPost(post).setEventId(event).setTimezone("Europe/Berlin").build()
        .also { home.addFragmentToContainer(R.id.home_container, it, home.supportFragmentManager); idle() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun click(view: View) { view.performClick(); idle() }

    /**
     * Kotlin's null-safe toString turns a missing snackbar into the text "null", so a comparison
     * fails instead of throwing.
     */
    private fun snackbar() = home.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text.toString()

    private fun texts(view: View): List<TextView> = view.leaves().filterIsInstance<TextView>()

    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    /**
     * Throws NoSuchElementException when no text view in the latest dialog has exactly this text.
     */
    private fun dialogText(text: String) = texts(dialog().window!!.decorView).first { it.text.toString() == text }

    private fun requests(kind: String) = backend.wallRequests().filter { it["kind"].asString == kind }

    /**
     * Takes the last child fragment as the comment list and counts 0 when the fragment, view, list
     * or adapter is missing.
     */
    private fun WallPostDetailToolbarFragment.comments() = childFragmentManager.fragments.lastOrNull()?.view
        ?.findViewById<RecyclerView>(R.id.recyclerComments)?.adapter?.itemCount ?: 0

    @Test
    fun showsThePostAndItsLikeAndCommentReachTheBackend() {
        val screen = open(post(1))
        assertEquals("Hello wall", screen.textCaption.text.toString())
        assertEquals("Ann Author 2", screen.textFullName.text.toString())
        assertEquals("5 minutes ago", screen.textDate.text.toString())
        until("post view sent") { backend.telemetryEvents().any { it["name"].asString == "post_view" } }
        // Tapping the picture starts ImageZoomActivity.
        click(screen.imagePost)
        assertEquals(ImageZoomActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)

        click(screen.linearLike)
        // The like count and the like colour change only after the like completes.
        until("liked") { screen.textLikeCount.text.toString() == "1 like" }
        assertEquals(home.getColor(R.color.like_active), screen.textLike.currentTextColor)

        assertFalse(screen.textSendComment.isEnabled)
        // A whitespace-only comment is refused with the empty-comment snackbar.
        screen.editCommentInput.setText("   ")
        click(screen.textSendComment)
        assertEquals(home.getString(R.string.comment_empty), snackbar())
        screen.editCommentInput.setText("Nice one")
        assertTrue(screen.textSendComment.isEnabled)
        click(screen.textSendComment)
        until("commented") { screen.textCommentCount.text.toString() == "1 comment" }
        // A sent comment clears the input and turns the comment action active.
        assertEquals("", screen.editCommentInput.text.toString())
        assertEquals(home.getColor(R.color.comment_active), screen.textComment.currentTextColor)
        until("comment listed") { screen.comments() == 1 }
    }

    @Test
    fun commentsLoadNewAndTheLikeLineOpensTheLikers() {
        val post = post(2, comments = 1)
        // The backend holds one comment and the post says one, so the first load lists one.
        backend.addComment(event, 2, 3, "First")
        val screen = open(post)
        until("comments listed") { screen.comments() == 1 }
        backend.addComment(event, 2, 3, "Second")
        // The second comment arrives after the screen opened. After the like round trip, the
        // screen offers the load-new row instead of listing it, and tapping the row lists both and
        // hides it.
        click(screen.linearLike)
        until("load new shown") { screen.textLoadNewComments.visibility == View.VISIBLE }
        click(screen.textLoadNewComments)
        until("new comment listed") { screen.comments() == 2 }
        assertEquals(View.GONE, screen.textLoadNewComments.visibility)

        // The like line opens the liker list as a child fragment, and it shows the one like just
        // made.
        click(screen.relativeLikeLine)
        val likers = screen.childFragmentManager.fragments.filterIsInstance<LikerListToolbarFragment>().single()
        until("likers listed") { likers.view!!.findViewById<RecyclerView>(R.id.recyclerLikers).adapter!!.itemCount == 1 }
    }

    @Test
    fun ownPostIsDeletedAndOthersAreReported() {
        // Only an own post, flagged isMyself, offers delete. Deleting removes it from the backend,
        // which then answers 404, and starts HomeActivity.
        click(open(post(3, author = me, flags = arrayOf("isMyself"))).imageMoreDots)
        click(dialogText(home.getString(R.string.delete_post)))
        until("deleted") { (URL(backend.baseUrl() + "events/$event/posts/3").openConnection() as HttpURLConnection).responseCode == 404 }
        until("home opened") { shadowOf(home).nextStartedActivity?.component?.className == HomeActivity::class.java.name }

        click(open(post(4)).imageMoreDots)
        // Another author's post offers no delete option; reporting sends a report request for post
        // 4 and confirms in a dialog.
        assertTrue(texts(dialog().window!!.decorView).none { it.text == home.getString(R.string.delete_post) })
        click(dialogText(home.getString(R.string.report_post)))
        until("reported") { requests("report").any { it["postId"].asLong == 4L } }
        until("told") { texts(dialog().window!!.decorView).any { it.text == home.getString(R.string.post_reported) } }
    }

    /**
     * Polls started activities until one is MessageListActivity and returns its conversationId
     * extra. Each poll consumes an intent, so other started activities are skipped.
     */
    private fun openedChat(): String? {
        var id: String? = null
        until("chat opened") {
            id = shadowOf(home).nextStartedActivity?.takeIf { it.component?.className == MessageListActivity::class.java.name }
                ?.getStringExtra("conversationId")
            id != null
        }
        return id
    }

    /** Opens the author's profile from the post and takes its action. */
    private fun profileAction(post: Post) {
        click(open(post).relativePosterUser)
        // The author's profile opens as a dialog fragment tagged profile, whose action button is
        // then pressed.
        val profile = home.supportFragmentManager.findFragmentByTag("profile") as ProfileDialogFragment
        click(profile.requireView().findViewById(R.id.textProfileAction))
    }

    @Test
    fun theProfileDialogLeadsToOwnProfileChatConnectionOrMessageByTheFlags() {
        profileAction(post(5, author = me, stored = false, flags = arrayOf("isMyself")))
        until("own profile shown") { (home.supportFragmentManager.findFragmentByTag("profile") as ProfileDialogFragment?)
            ?.view?.findViewById<TextView>(R.id.textProfileName)?.text == "Me Myself" }
        until("profile view sent") { backend.telemetryEvents().any { it["name"].asString == "profile_view" } }

        // Conversation c9 joins the signed-in user and user 9. A friend without one gets a new
        // conversation, while a pending request started by me opens c9. Neither path sends a wall
        // request.
        backend.putConversation("c9", "Nine", me, 9)
        profileAction(post(6, author = 8, stored = false, flags = arrayOf("isFriend")))
        assertNotEquals("a new conversation with a friend", "c9", openedChat())
        profileAction(post(7, author = 9, stored = false, flags = arrayOf("isPending", "isSourceMyself")))
        assertEquals("the conversation with 9 is found", "c9", openedChat())
        assertTrue("chat opens: nothing is requested", backend.wallRequests().isEmpty())

        // An active attendee for event 7 with profile 110, which is author 10's profile id (100 +
        // 10).
        RealmInteractorImpl.save(Attendee().apply { id = 1; eventId = event; profileId = 110; isActive = true })
        // With that attendee saved, a pending profile not started by me sends a connection request
        // with userId 10 and confirms it in a dialog.
        profileAction(post(8, author = 10, stored = false, flags = arrayOf("isPending")))
        until("connection requested") { requests("connection").singleOrNull()?.get("userId")?.asLong == 10L }
        until("told") { texts(dialog().window!!.decorView).any { it.text == home.getString(R.string.connection_request_sent) } }

        // A profile with no flags offers a message dialog. A blank message is refused with a
        // snackbar, while Coffee? sends a message request to attendee 51 (40 + 11).
        profileAction(post(9, author = 11, stored = false))
        dialog().window!!.decorView.let { texts(it).filterIsInstance<EditText>().single() }.setText("  ")
        click(dialogText(home.getString(R.string.send)))
        assertEquals(home.getString(R.string.message_empty), snackbar())
        profileAction(post(10, author = 11, stored = false))
        texts(dialog().window!!.decorView).filterIsInstance<EditText>().single().setText("Coffee?")
        click(dialogText(home.getString(R.string.send)))
        until("message requested") { requests("message").singleOrNull()?.get("attendeeId")?.asLong == 51L }
    }

    @Test
    fun likeAndCommentCountsUseTheirPluralsAndHideAtZero() {
        // An empty caption hides the caption. Zero likes and comments hide both counts, the like
        // line and the comment list, and the like action stays inactive.
        val none = open(post(11, caption = ""))
        assertEquals(View.GONE, none.textCaption.visibility)
        listOf(none.textLikeCount, none.relativeLikeLine, none.textCommentCount, none.frameCommentList)
            .forEach { assertEquals(View.GONE, it.visibility) }
        assertEquals(home.getColor(R.color.action_inactive), none.textLike.currentTextColor)

        // Counts use plural forms for 2 likes and 3 comments.
        val many = open(post(12, likes = 2, comments = 3))
        assertEquals("2 likes", many.textLikeCount.text.toString())
        assertEquals("2 people like this", many.textLineLikeCount.text.toString())
        assertEquals("3 comments", many.textCommentCount.text.toString())
        // After liking, the line shows the count the server returns, 1, rather than adding to the
        // local 2.
        click(many.linearLike)
        until("the server's count") { many.textLineLikeCount.text.toString() == "1 person likes this" }
    }

    @Test
    fun refreshReloadsRestoreFetchesByIdsAndAMissingPostIsNotFound() {
        val screen = open(post(13))
        backend.addComment(event, 13, 3, "Later")
        // Each refresh reloads comments from the backend. After two refreshes there is still a
        // single child list fragment, so refreshing does not stack lists.
        screen.onRefresh()
        until("reloaded") { screen.comments() == 1 }
        backend.addComment(event, 13, 3, "Latest")
        screen.onRefresh()
        until("reloaded") { screen.textCommentCount.text.toString() == "2 comments" && screen.comments() == 2 }
        assertEquals("one list", 1, screen.childFragmentManager.fragments.size)

        // With 12 comments on the backend, the recreated screen fetches the post by its ids and
        // shows a first page of 10. Scrolling far down loads the remaining 2.
        repeat(10) { backend.addComment(event, 13, 3, "More $it") }
        controller.recreate()
        val restored = home.supportFragmentManager.findFragmentByTag("WallPostDetailToolbarFragment") as WallPostDetailToolbarFragment
        until("fetched by ids") { restored.textCaption.text.toString() == "Hello wall" && restored.getPost()?.id == 13L }
        until("first page") { restored.comments() == 10 }
        restored.nestedScrollView.scrollTo(0, Int.MAX_VALUE / 2)
        until("the bottom loads the next page") { restored.comments() == 12 }

        // The unstored post renders from the Builder's copy, so a like only yields the not-found
        // snackbar while the content stays.
        val gone = open(post(14, stored = false))
        click(gone.linearLike)
        until("told") { snackbar() == home.getString(R.string.post_not_found) }
        assertEquals(MultiStateFrameLayout.STATE_CONTENT, gone.multiStateFrameLayoutPostDetail.viewState)
        controller.recreate()
        // last() picks the newest screen, since earlier ones in this test are restored too. After
        // recreate, fetching by ids fails and the error state shows the not-found text.
        val missing = home.supportFragmentManager.fragments.filterIsInstance<WallPostDetailToolbarFragment>().last()
        until("not found") { missing.multiStateFrameLayoutPostDetail.viewState == MultiStateFrameLayout.STATE_ERROR }
        assertTrue(texts(missing.multiStateFrameLayoutPostDetail).any { it.text == home.getString(R.string.post_not_found) })
    }
}
