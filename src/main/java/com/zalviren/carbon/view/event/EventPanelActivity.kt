/*
 * Base for screens that show one panel. The builder writes the component and live stream ids into
 * the intent, readArguments reads the stream id back, and initViews adds the subclass's panel from
 * createPanel on first creation. Subclasses use liveStreamId when they build their panel, so
 * readArguments must have run before createPanel.
 */
package com.zalviren.carbon.view.event

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.drarerex.frame.view.activity.BaseActivity
import com.drarerex.frame.view.activity.BaseActivityPresenter
import com.drarerex.frame.view.base.BaseView
import com.zalviren.carbon.R

/**
 * A screen holding one panel (chat, polling, Q&A) of a live stream.
 */
abstract class EventPanelActivity : BaseActivity<BaseView, BaseActivityPresenter<BaseView>>() {

    /**
     * The live stream whose panel this is; the component id travels in the intent too.
     */
    protected var liveStreamId: Long = 0

    override fun getLayoutId(): Int = R.layout.activity_event_panel

    override fun readArguments(extras: Bundle) {
        // A missing extra reads as 0.
        liveStreamId = extras.getLong(EXTRA_LIVE_STREAM_ID)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // A restored activity already holds its panel.
        if (savedInstanceState == null) {
            addFragment(R.id.event_panel_container, createPanel())
        }
    }

    /**
     * Called only on first creation; a restored activity keeps its existing panel.
     */
    protected abstract fun createPanel(): Fragment

    @Suppress("UNCHECKED_CAST")
    abstract class Builder<B : Builder<B, A>, A : EventPanelActivity> : BaseActivity.CoreBuilder<B, A>() {
        /**
         * Both ids are 0 unless the matching with-method is called.
         */
        private var componentId: Long = 0
        private var liveStreamId: Long = 0

        fun withComponentId(componentId: Long): B {
            this.componentId = componentId
            return this as B
        }

        fun withLiveStreamId(liveStreamId: Long): B {
            this.liveStreamId = liveStreamId
            return this as B
        }

        /**
         * The extras use the companion constants, the same keys that readArguments reads.
         */
        override fun prepareIntent(intent: Intent): Intent = super.prepareIntent(intent)
                .putExtra(EXTRA_COMPONENT_ID, componentId)
                .putExtra(EXTRA_LIVE_STREAM_ID, liveStreamId)
    }

    companion object {
        const val EXTRA_COMPONENT_ID = "componentId"
        const val EXTRA_LIVE_STREAM_ID = "liveStreamId"
    }
}
