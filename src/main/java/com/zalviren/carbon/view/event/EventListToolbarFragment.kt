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

    /**
     * The list's item and the group and category it belongs to, set by the Builder.
     */
    private var interactorId: Long = 0
    private var groupId: Long? = null
    private var categoryId: Long? = null

    override fun getLayoutId(): Int = R.layout.fragment_event_list_toolbar

    protected abstract fun createList(): Fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A restored fragment already holds its list.
        if (savedInstanceState == null) {
            addNonBackStackFragment(R.id.event_list_container, createList())
        }
    }

    @Suppress("UNCHECKED_CAST")
    abstract class Builder<B : Builder<B, F>, F : EventListToolbarFragment> : BaseFragment.CoreBuilder<B, F>() {
        private var interactorId: Long = 0
        private var groupId: Long? = null
        private var categoryId: Long? = null

        override fun build(): F {
            val fragment: F = super.build()!!
            fragment.interactorId = interactorId
            fragment.groupId = groupId
            fragment.categoryId = categoryId
            return fragment
        }

        fun setInteractorId(interactorId: Long): B {
            this.interactorId = interactorId
            return this as B
        }

        fun setGroupId(groupId: Long?): B {
            this.groupId = groupId
            return this as B
        }

        fun setCategoryId(categoryId: Long?): B {
            this.categoryId = categoryId
            return this as B
        }
    }
}
