/*
 * Smoke test that the event panels for group chat, polling, Q&A and learn-more, plus two list row
 * holders, open and bind every view field they declare. Each screen's Builder starts an activity
 * from the home activity. started takes the intent Robolectric recorded and builds and runs that
 * activity, and panel takes its single fragment. For polling and Q&A the list sits one level
 * deeper, in the panel's child fragment manager. assertBound then reads every View-typed field by
 * reflection and fails on any null.
 */
package com.zalviren.carbon.view.event

import android.app.Activity
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.zalviren.carbon.R
import com.zalviren.carbon.view.event.groupchat.GroupChatActivity
import com.zalviren.carbon.view.event.groupchat.GroupChatToolbarFragment
import com.zalviren.carbon.view.event.groupchat.adapter.GroupChatViewHolder
import com.zalviren.carbon.view.event.learnmore.LearnMoreToolbarFragment
import com.zalviren.carbon.view.event.polling.PollingListFragment
import com.zalviren.carbon.view.event.polling.PollingNestActivity
import com.zalviren.carbon.view.event.polling.PollingToolbarFragment
import com.zalviren.carbon.view.event.qanda.QAListFragment
import com.zalviren.carbon.view.event.qanda.QANestActivity
import com.zalviren.carbon.view.event.qanda.QAToolbarFragment
import com.zalviren.carbon.view.event.qanda.adapter.QAViewHolder
import com.zalviren.carbon.view.home.HomeActivity
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EventPanelsTest {

    /**
     * A fresh home activity for each test serves as the launcher for every Builder and as the
     * context for inflating rows.
     */
    private lateinit var home: HomeActivity

    @Before
    fun setUp() {
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    }

    /** The activity the builder starts, running. */
    private fun <A : Activity> started(type: Class<A>): A =
        Robolectric.buildActivity(type, shadowOf(home).nextStartedActivity).setup().get().also { idle() }

    /**
     * Draining the main looper runs pending fragment transactions and view work before anything is
     * inspected.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * single throws if the activity holds no fragment or more than one, so an unexpected extra
     * fragment also fails the test.
     */
    private fun panel(activity: FragmentActivity): Fragment = activity.supportFragmentManager.fragments.single()

    /** Every view field the class declares is bound. */
    private fun assertBound(target: Any) {
        // Only fields declared on the class itself are checked, not inherited ones.
        val views = target.javaClass.declaredFields.filter { View::class.java.isAssignableFrom(it.type) }
        // Requiring at least one view field keeps a class without any from passing without
        // checking anything.
        assertTrue(views.isNotEmpty())
        // The field's name is the assertion message, so a failure names the view that stayed
        // unbound.
        views.forEach { it.isAccessible = true; assertNotNull(it.name, it.get(target)) }
    }

    /**
     * Inflating against a throwaway FrameLayout without attaching it gives the row layout params
     * from a parent while returning the row on its own.
     */
    private fun row(layout: Int): View = LayoutInflater.from(home).inflate(layout, FrameLayout(home), false)

    @Test
    fun panelsAndRowsOpenAndBindEveryField() {
        // The same ids, component 5 and live stream 6, are used for every screen, and the order of
        // the with calls differs between screens.
        GroupChatActivity.Builder().withComponentId(5).withLiveStreamId(6).start(home)
        assertBound(panel(started(GroupChatActivity::class.java)) as GroupChatToolbarFragment)

        PollingNestActivity.Builder().withLiveStreamId(6).withComponentId(5).start(home)
        val polls = panel(started(PollingNestActivity::class.java)) as PollingToolbarFragment
        // The polling panel keeps its list in a child fragment, and that list fragment is the one
        // whose fields are checked.
        assertBound(polls.childFragmentManager.fragments.single() as PollingListFragment)

        QANestActivity.Builder().withComponentId(5).withLiveStreamId(6).start(home)
        val questions = panel(started(QANestActivity::class.java)) as QAToolbarFragment
        assertBound(questions.childFragmentManager.fragments.single() as QAListFragment)

        val learnMore = LearnMoreToolbarFragment()
        // The learn-more panel is added straight to the home container, and idle commits it before
        // its fields are read.
        home.addFragmentToContainer(R.id.home_container, learnMore, home.supportFragmentManager)
        idle()
        assertBound(learnMore)

        // The holders are built on freshly inflated rows, so only their own view lookups are
        // tested, not adapter binding.
        assertBound(GroupChatViewHolder(row(R.layout.item_group_chat)))
        assertBound(QAViewHolder(row(R.layout.item_qa)))
    }
}
