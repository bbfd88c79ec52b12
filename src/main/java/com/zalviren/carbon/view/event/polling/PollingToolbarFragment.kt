/*
 * Supplies the poll list and the polling title to the shared list toolbar base, which adds the
 * list on first creation.
 */
package com.zalviren.carbon.view.event.polling

import androidx.fragment.app.Fragment
import com.drarerex.frame.provider.helper.ResourceHelper
import com.zalviren.carbon.R
import com.zalviren.carbon.view.event.EventListToolbarFragment

/**
 * A stream item's polls under a toolbar.
 */
class PollingToolbarFragment : EventListToolbarFragment() {

    /**
     * Returns a new list on each call.
     */
    override fun createList(): Fragment = PollingListFragment()

    override fun getTitle(): String = ResourceHelper.getString(R.string.event_polling)

    class Builder : EventListToolbarFragment.Builder<Builder, PollingToolbarFragment>() {
        override fun getFragmentClass(): Class<PollingToolbarFragment> = PollingToolbarFragment::class.java
    }
}
