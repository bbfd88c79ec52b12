/*
 * Opens the Q&A panel, a toolbar fragment over the question list, for the live stream id taken
 * from the intent.
 */
package com.zalviren.carbon.view.event.qanda

import androidx.fragment.app.Fragment
import com.zalviren.carbon.view.event.EventPanelActivity

/**
 * A live stream's questions and answers.
 */
class QANestActivity : EventPanelActivity() {

    /**
     * The builder gets the stream id that readArguments stored.
     */
    override fun createPanel(): Fragment = QAToolbarFragment.Builder().setInteractorId(liveStreamId).build()

    class Builder : EventPanelActivity.Builder<Builder, QANestActivity>() {
        override fun getActivityClass(): Class<QANestActivity> = QANestActivity::class.java
    }
}
