/*
 * Runs a Webex sign-in page in a web view and turns its JavaScript callbacks into a single
 * WebexUser result. fetchUser builds the page URL from resources, the app id and an optional
 * email. It then returns the processor's one value as a Single on the main thread that dismisses
 * the screen when it settles. Page script reports through the interface registered as Android, and
 * onDismissed completes the Builder-supplied asyncSetter.
 */
package com.zalviren.carbon.view.welcome.webex

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import com.zalviren.carbon.R
import com.zalviren.carbon.core.CarbonApp
import com.zalviren.carbon.model.entity.WebexUser
import com.zalviren.carbon.provider.helper.CarbonAppInfoHelper
import com.drarerex.frame.provider.helper.ResourceHelper
import com.drarerex.frame.provider.utils.exception.OnPurposeException
import com.drarerex.frame.provider.widget.OnAsyncSetter
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView
import com.drarerex.frame.view.helper.WebViewFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.processors.PublishProcessor

class WebexAuthWebViewFragment
    : WebViewFragment<BaseToolbarFragmentView, BaseToolbarFragmentPresenter<BaseToolbarFragmentView>>() {

    private val userProcessor = PublishProcessor.create<WebexUser>()
    private var asyncSetter: OnAsyncSetter<*>? = null

    private fun buildAuthUrl(email: String?) = "${ResourceHelper.getString(R.string.webex_auth_url)}?" +
            "clientId=${ResourceHelper.getString(R.string.webex_client_id)}" +
            "&appId=${CarbonAppInfoHelper.getAppId()}" +
            "&providerType=webex" +
            "&platform=android" +
            (email?.let { "&email=${Uri.encode(it)}" } ?: "")

    override fun onWebError(error: String?) {
        super.onWebError(error)
        userProcessor.onError(RuntimeException(error))
    }

    override fun onDismissed() {
        super.onDismissed()
        if (isCancelledByUser) userProcessor.onError(RuntimeException("User has cancelled"))
        asyncSetter?.complete()
    }

    // The URL is set on every call, so the email given to the latest call is the one that decides
    // the page.
    fun fetchUser(email: String?): Single<WebexUser> {
        setUrl(buildAuthUrl(email))
        return userProcessor.toObservable().singleOrError()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    // A user cancel already ran onDismissed to produce this error, so it is not
                    // repeated.
                    if (!isCancelledByUser) onDismissed()
                }
                .doOnSuccess {
                    onDismissed()
                }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered as Android so page script reaches onError and onTokenReceived by that name.
        webView.addJavascriptInterface(WebexAuthWebAppInterface(), "Android")
    }

    inner class WebexAuthWebAppInterface {

        @JavascriptInterface
        fun onError(message: String) {
            userProcessor.onError(OnPurposeException(message))
        }

        @JavascriptInterface
        fun onTokenReceived(token: String) {
            // Parsed with the app's shared Gson; the user is emitted and completed together so the
            // Single succeeds.
            val user = CarbonApp.getInstance().getGson().fromJson(token, WebexUser::class.java)
            userProcessor.onNext(user)
            userProcessor.onComplete()
        }

    }

    class Builder : WebViewFragment.WebBuilder<Builder, WebexAuthWebViewFragment>() {

        private var asyncSetter: OnAsyncSetter<*>? = null

        override fun getFragmentClass() = WebexAuthWebViewFragment::class.java

        override fun build(): WebexAuthWebViewFragment = super.build().apply {
            asyncSetter = this@Builder.asyncSetter
        }

        fun setAsyncSetter(setter: OnAsyncSetter<*>?): Builder = apply {
            asyncSetter = setter
        }

    }

}
