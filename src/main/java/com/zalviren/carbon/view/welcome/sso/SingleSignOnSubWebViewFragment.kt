/*
 * A web-view sign-in screen that turns page failures and user dismissal into error signals on a
 * processor of SSOUser values handed in through its Builder. When dismissed, it also completes an
 * optional async setter. The Builder copies its fields onto the fragment in build, so the
 * processor must be set before build is called; with none set, the null-checked calls do nothing.
 */
package com.zalviren.carbon.view.welcome.sso

import com.zalviren.carbon.model.entity.SSOUser
import com.drarerex.frame.provider.widget.OnAsyncSetter
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView
import com.drarerex.frame.view.helper.WebViewFragment
import io.reactivex.rxjava3.processors.PublishProcessor

class SingleSignOnSubWebViewFragment
    : WebViewFragment<BaseToolbarFragmentView, BaseToolbarFragmentPresenter<BaseToolbarFragmentView>>() {

    private var userProcessor: PublishProcessor<SSOUser>? = null
    private var asyncSetter: OnAsyncSetter<*>? = null

    override fun onWebError(error: String?) {
        super.onWebError(error)
        userProcessor?.onError(RuntimeException(error))
    }

    override fun onDismissed() {
        super.onDismissed()
        // Only a user cancel errors the processor here; a dismissal that was not user-initiated
        // just completes the setter.
        if (isCancelledByUser) userProcessor?.onError(RuntimeException("User has cancelled"))
        asyncSetter?.complete()
    }

    class Builder : WebViewFragment.WebBuilder<Builder, SingleSignOnSubWebViewFragment>() {

        private var userProcessor: PublishProcessor<SSOUser>? = null
        private var asyncSetter: OnAsyncSetter<*>? = null

        override fun getFragmentClass() = SingleSignOnSubWebViewFragment::class.java

        override fun build(): SingleSignOnSubWebViewFragment = super.build().apply {
            asyncSetter = this@Builder.asyncSetter
            userProcessor = this@Builder.userProcessor
        }

        fun setUserProcessor(source: PublishProcessor<SSOUser>): Builder = apply {
            userProcessor = source
        }

    }

}
