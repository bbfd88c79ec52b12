/*
 * Base for toolbar screens that host a list fragment. Subclasses supply the list through
 * createList and a title, and the base places the list into the layout's container once. The
 * generic Builder returns the concrete builder type, so chained calls keep the subclass's methods.
 */
package com.zalviren.carbon.view.event

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.drarerex.frame.view.fragment.BaseFragment
import com.drarerex.frame.view.fragment.toolbar.SimpleToolbarFragment
import com.zalviren.carbon.R

/**
 * A toolbar over one of a stream item's lists (polls, questions).
 */
abstract class EventListToolbarFragment : SimpleToolbarFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_event_list_toolbar

    /**
     * Called only for a fresh view, never when the fragment is restored, so it should return a new
     * instance each time.
     */
    protected abstract fun createList(): Fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A restored fragment already holds its list.
        if (savedInstanceState == null) {
            addNonBackStackFragment(R.id.event_list_container, createList())
        }
    }

    /**
     * The list's item and the group and category it belongs to: the list shows without them.
     */
    @Suppress("UNCHECKED_CAST")
    abstract class Builder<B : Builder<B, F>, F : EventListToolbarFragment> : BaseFragment.CoreBuilder<B, F>() {

        fun setInteractorId(interactorId: Long): B = this as B

        fun setGroupId(groupId: Long?): B = this as B

        fun setCategoryId(categoryId: Long?): B = this as B
    }
}
