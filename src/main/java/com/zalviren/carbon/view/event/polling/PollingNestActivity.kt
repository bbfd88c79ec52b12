/*
 * Opens the polling panel, a toolbar fragment over the poll list, for the live stream id taken
 * from the intent.
 */
package com.zalviren.carbon.view.event.polling

import androidx.fragment.app.Fragment
import com.zalviren.carbon.view.event.EventPanelActivity

/**
 * A live stream's polls.
 */
class PollingNestActivity : EventPanelActivity() {

    /**
     * The builder gets the stream id that readArguments stored.
     */
    override fun createPanel(): Fragment = PollingToolbarFragment.Builder().setInteractorId(liveStreamId).build()

    class Builder : EventPanelActivity.Builder<Builder, PollingNestActivity>() {
        override fun getActivityClass(): Class<PollingNestActivity> = PollingNestActivity::class.java
    }
}
