/*
 * Supplies the question list and the Q&A title to the shared list toolbar base, which adds the
 * list on first creation.
 */
package com.zalviren.carbon.view.event.qanda

import androidx.fragment.app.Fragment
import com.drarerex.frame.provider.helper.ResourceHelper
import com.zalviren.carbon.R
import com.zalviren.carbon.view.event.EventListToolbarFragment

/**
 * A stream item's questions and answers under a toolbar.
 */
class QAToolbarFragment : EventListToolbarFragment() {

    /**
     * Returns a new list on each call.
     */
    override fun createList(): Fragment = QAListFragment()

    override fun getTitle(): String = ResourceHelper.getString(R.string.event_qa)

    class Builder : EventListToolbarFragment.Builder<Builder, QAToolbarFragment>() {
        override fun getFragmentClass(): Class<QAToolbarFragment> = QAToolbarFragment::class.java
    }
}
