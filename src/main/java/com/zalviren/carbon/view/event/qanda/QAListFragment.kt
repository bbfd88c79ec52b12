/*
 * Question list fragment with no presenter. Butter Knife binds the state container, the list, the
 * anonymous switch with the view around it and the message input. The fragment acts as its own MVP
 * view, and the container serves as its state layout.
 */
package com.zalviren.carbon.view.event.qanda

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.drarerex.frame.view.fragment.BaseFragment
import com.drarerex.frame.view.fragment.BaseFragmentPresenter
import com.drarerex.frame.view.fragment.BaseFragmentView
import com.drarerex.frame.view.helper.MultiStateFrameLayout
import com.stfalcon.chatkit.messages.MessageInput
import com.zalviren.carbon.R

/**
 * A stream item's questions, with the input to ask one, anonymously if the user wants.
 */
class QAListFragment : BaseFragment<BaseFragmentView, BaseFragmentPresenter<BaseFragmentView>>() {

    @BindView(R.id.X4)
    lateinit var msflQAList: MultiStateFrameLayout

    @BindView(R.id.O6)
    lateinit var recyclerQAList: RecyclerView

    /**
     * The view around the switch is bound separately from the switch, so the two can be handled
     * apart.
     */
    @BindView(R.id.W3)
    lateinit var viewAnonymousCheck: View

    @BindView(R.id.P7)
    lateinit var switchAnonymous: SwitchCompat

    @BindView(R.id.M4)
    lateinit var messageInput: MessageInput

    override fun getLayoutId(): Int = R.layout.fragment_qa_list

    /**
     * Backed by a lateinit field, so it may be called only after binding.
     */
    override fun getStateLayout(): MultiStateFrameLayout? = msflQAList

    override fun getMvpView(): BaseFragmentView = this

    override fun createPresenter(): BaseFragmentPresenter<BaseFragmentView>? = null
}
