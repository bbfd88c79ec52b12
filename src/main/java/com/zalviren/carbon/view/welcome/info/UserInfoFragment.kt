/*
 * The welcome form's profile inputs, avatar, terms checkbox and next button, with no presenter and
 * no MVP view. Every field is lateinit and is set only after the layout is inflated, so reading a
 * field before then throws.
 */
package com.zalviren.carbon.view.welcome.info

import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.drarerex.frame.view.fragment.BaseFragment
import com.drarerex.frame.view.fragment.BaseFragmentPresenter
import com.drarerex.frame.view.fragment.BaseFragmentView
import com.drarerex.frame.view.helper.MultiStateFrameLayout
import com.google.android.material.textfield.TextInputEditText
import com.zalviren.carbon.R

/**
 * The welcome form for the user's details; its views are bound by UserInfoFragment_ViewBinding.
 */
class UserInfoFragment : BaseFragment<BaseFragmentView, BaseFragmentPresenter<BaseFragmentView>>() {

    lateinit var multiStateFrameLayoutUserInfo: MultiStateFrameLayout
    lateinit var textInputLocation: TextInputEditText
    lateinit var textInputFirstName: TextInputEditText
    lateinit var textInputLastName: TextInputEditText
    lateinit var textInputTitle: TextInputEditText
    lateinit var textInputCompany: TextInputEditText
    lateinit var textInputBio: TextInputEditText
    lateinit var imageAvatar: ImageView
    lateinit var checkboxTerms: CheckBox
    lateinit var textSpannableTerms: TextView
    lateinit var btnNext: Button

    override fun getLayoutId(): Int = R.layout.fragment_user_info

    /**
     * Reads a lateinit field, so it throws if called before the views are bound.
     */
    override fun getStateLayout(): MultiStateFrameLayout = multiStateFrameLayoutUserInfo

    override fun getMvpView(): BaseFragmentView? = null

    override fun createPresenter(): BaseFragmentPresenter<BaseFragmentView>? = null

    class Builder : BaseFragment.CoreBuilder<Builder, UserInfoFragment>() {
        /**
         * Adds nothing to the base builder except naming this class.
         */
        override fun getFragmentClass() = UserInfoFragment::class.java
    }
}
