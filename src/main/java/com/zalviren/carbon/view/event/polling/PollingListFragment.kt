/*
 * List fragment with no presenter: it binds a multi-state container and a recycler view, acts as
 * its own MVP view and returns the container as its state layout.
 */
package com.zalviren.carbon.view.event.polling

import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.drarerex.frame.view.fragment.BaseFragment
import com.drarerex.frame.view.fragment.BaseFragmentPresenter
import com.drarerex.frame.view.fragment.BaseFragmentView
import com.drarerex.frame.view.helper.MultiStateFrameLayout
import com.zalviren.carbon.R

/**
 * The list of a stream item's polls.
 */
class PollingListFragment : BaseFragment<BaseFragmentView, BaseFragmentPresenter<BaseFragmentView>>() {

    @BindView(R.id.V4)
    lateinit var msflPollingList: MultiStateFrameLayout

    @BindView(R.id.O6)
    lateinit var recyclerPollingList: RecyclerView

    override fun getLayoutId(): Int = R.layout.fragment_polling_list

    override fun getStateLayout(): MultiStateFrameLayout? = msflPollingList

    override fun getMvpView(): BaseFragmentView = this

    /**
     * With no presenter, this fragment does its work only through its bound views.
     */
    override fun createPresenter(): BaseFragmentPresenter<BaseFragmentView>? = null
}
