/*
 * Toolbar fragment with a bound multi-state container, which it returns as its state layout, and a
 * linear container for its content. The title comes from a string resource.
 */
package com.zalviren.carbon.view.event.learnmore

import android.widget.LinearLayout
import butterknife.BindView
import com.drarerex.frame.provider.helper.ResourceHelper
import com.drarerex.frame.view.fragment.toolbar.SimpleToolbarFragment
import com.drarerex.frame.view.helper.MultiStateFrameLayout
import com.zalviren.carbon.R

/**
 * More about a stream item, in a scrolling list under a toolbar.
 */
class LearnMoreToolbarFragment : SimpleToolbarFragment() {

    @BindView(R.id.e5)
    lateinit var multiStateFrameLayoutLearnMore: MultiStateFrameLayout

    @BindView(R.id.U3)
    lateinit var linearLearnMoreContainer: LinearLayout

    override fun getLayoutId(): Int = R.layout.fragment_learn_more_toolbar

    /**
     * Backed by a lateinit field, so it may be called only after the view is bound.
     */
    override fun getStateLayout(): MultiStateFrameLayout? = multiStateFrameLayoutLearnMore

    override fun getTitle(): String = ResourceHelper.getString(R.string.event_learn_more)
}
