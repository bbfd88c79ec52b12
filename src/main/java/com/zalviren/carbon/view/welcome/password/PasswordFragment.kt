/*
 * Supplies the layout for the email and password form and declares the view fields that binding
 * fills. It has no MVP view and no presenter, since both getters return null. Its Builder hands
 * the framework's CoreBuilder the class to instantiate.
 */
package com.zalviren.carbon.view.welcome.password

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.drarerex.frame.provider.widget.FrameTextInputEditText
import com.drarerex.frame.view.fragment.BaseFragment
import com.drarerex.frame.view.fragment.BaseFragmentPresenter
import com.drarerex.frame.view.fragment.BaseFragmentView
import com.google.android.material.textfield.TextInputLayout
import com.zalviren.carbon.R

/**
 * The welcome form for the email and password; its views are bound by
 * PasswordFragment_ViewBinding.
 */
class PasswordFragment : BaseFragment<BaseFragmentView, BaseFragmentPresenter<BaseFragmentView>>() {

    /**
     * These lateinit fields hold nothing until binding runs, so reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var textAppName: TextView
    lateinit var imageAppLogo: ImageView
    lateinit var textDescription: TextView
    lateinit var textInputLayoutPassword: TextInputLayout
    lateinit var textInputLayoutRepeatPassword: TextInputLayout
    lateinit var textInputRepeatPassword: FrameTextInputEditText
    lateinit var textInputPassword: FrameTextInputEditText
    lateinit var textInputEmail: FrameTextInputEditText
    lateinit var textForgotPassword: TextView
    lateinit var btnNext: Button

    override fun getLayoutId(): Int = R.layout.fragment_password

    /**
     * Both this and createPresenter return null, so the form runs without an MVP pair.
     */
    override fun getMvpView(): BaseFragmentView? = null

    override fun createPresenter(): BaseFragmentPresenter<BaseFragmentView>? = null

    class Builder : BaseFragment.CoreBuilder<Builder, PasswordFragment>() {
        /**
         * The start command opens the form through this builder, which creates instances of this
         * class.
         */
        override fun getFragmentClass() = PasswordFragment::class.java
    }
}
