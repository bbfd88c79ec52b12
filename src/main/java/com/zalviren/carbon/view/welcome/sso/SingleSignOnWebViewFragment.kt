/*
 * Shows a sign-in page in a web view and turns its JavaScript callbacks into a single SSOUser
 * result. Page script calls the interface registered as Android, which pushes a user or an error
 * into one PublishProcessor. fetchUser exposes that processor as a Single delivered on the main
 * thread and dismisses the screen once it settles. onCreate sets the page URL and diverts links
 * outside the sign-in prefix to urlSetter, while onDismissed completes asyncSetter; both setters
 * come from the Builder.
 */
package com.zalviren.carbon.view.welcome.sso

import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import com.zalviren.carbon.R
import com.zalviren.carbon.core.CarbonApp
import com.zalviren.carbon.model.entity.SSOUser
import com.drarerex.frame.provider.helper.Logger
import com.drarerex.frame.provider.helper.ResourceHelper
import com.drarerex.frame.provider.utils.exception.OnPurposeException
import com.drarerex.frame.provider.widget.OnAsyncSetter
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView
import com.drarerex.frame.view.helper.WebViewFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.processors.PublishProcessor

class SingleSignOnWebViewFragment
    : WebViewFragment<BaseToolbarFragmentView, BaseToolbarFragmentPresenter<BaseToolbarFragmentView>>() {

    // Created with the fragment and never replaced, so a fetchUser subscriber and the JavaScript
    // callbacks always share one stream.
    private val userProcessor = PublishProcessor.create<SSOUser>()

    private var asyncSetter: OnAsyncSetter<*>? = null
    private var urlSetter: OnAsyncSetter<*>? = null

    private fun buildSignInUrl(url: String) = "$url?" +
            "apiKey=${ResourceHelper.getString(R.string.sso_api_key)}" +
            "&providerId=${ResourceHelper.getString(R.string.sso_provider_id)}" +
            "&authDomain=${ResourceHelper.getString(R.string.sso_auth_domain)}" +
            "&signInMethod=popup" +
            "&buttonText=${ResourceHelper.getString(R.string.sso_button_text)}"

    override fun onWebError(error: String?) {
        super.onWebError(error)
        userProcessor.onError(RuntimeException(error))
    }

    override fun onDismissed() {
        super.onDismissed()
        if (isCancelledByUser) userProcessor.onError(RuntimeException("User has cancelled"))
        asyncSetter?.complete()
    }

    // singleOrError succeeds only on exactly one user followed by completion, which
    // onTokenReceived sends in that order; a completion with no user becomes a
    // NoSuchElementException.
    fun fetchUser(): Single<SSOUser> = userProcessor.toObservable().singleOrError()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError {
                Logger.e(logTag, "getSSOUser: doOnError: ", it)
                // When the user cancelled, the error itself came from onDismissed, so calling it
                // again is skipped.
                if (!isCancelledByUser) onDismissed()
            }
            .doOnSuccess {
                Logger.d(logTag, "getSSOUser: doOnSuccess: ")
                onDismissed()
            }

    fun getUserProcessor(): PublishProcessor<SSOUser> = userProcessor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = ResourceHelper.getString(R.string.sso_sign_in_url)
        setUrl(buildSignInUrl(url))
        // Pages outside the sign-in url are handed to the url setter instead of being loaded
        setOverrideUrlListener { _, requestUrl ->
            if (!requestUrl.startsWith(url)) {
                urlSetter?.setValue(requestUrl)
                true
            } else false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Added once the view exists, so page script can reach onError and onTokenReceived through
        // the global named Android.
        webView.addJavascriptInterface(SingleSignOnWebAppInterface(), "Android")
    }

    inner class SingleSignOnWebAppInterface {

        @JavascriptInterface
        fun onError(message: String) {
            userProcessor.onError(OnPurposeException(message))
        }

        @JavascriptInterface
        fun onTokenReceived(token: String) {
            // The token string is parsed as JSON into an SSOUser; malformed JSON throws here
            // before anything reaches the processor.
            val user = CarbonApp.getInstance().getGson().fromJson(token, SSOUser::class.java)
            userProcessor.onNext(user)
            userProcessor.onComplete()
        }

    }

    class Builder : WebViewFragment.WebBuilder<Builder, SingleSignOnWebViewFragment>() {

        private var urlSetter: OnAsyncSetter<*>? = null
        private var asyncSetter: OnAsyncSetter<*>? = null

        override fun getFragmentClass() = SingleSignOnWebViewFragment::class.java

        /**
         * Copies the collected setters onto the new fragment after the base builder creates it.
         */
        override fun build(): SingleSignOnWebViewFragment = super.build().apply {
            asyncSetter = this@Builder.asyncSetter
            urlSetter = this@Builder.urlSetter
        }

        fun setUrlSetter(setter: OnAsyncSetter<*>?): Builder = apply {
            urlSetter = setter
        }

        fun setAsyncSetter(setter: OnAsyncSetter<*>?): Builder = apply {
            asyncSetter = setter
        }

    }

}
