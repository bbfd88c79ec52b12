/*
 * Runs the LinkedIn OAuth authorization page in a WebView and turns the redirect into a single
 * authorization code. onCreate prepares the interactor state and loads its authorization URL. The
 * URL listener then intercepts the callback redirect, validates it and pushes either a code or an
 * error into resultProcessor. getAuthCode exposes that stream as a Single that also closes the
 * fragment. The same close step runs on user cancellation and on web errors, and then notifies the
 * optional close listener.
 */
package com.zalviren.carbon.view.welcome.linkedin;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.zalviren.carbon.provider.manager.linkedinv2.LinkedInAuth2InteractorImpl;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;
import com.drarerex.frame.view.helper.WebViewFragment;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.processors.PublishProcessor;

public class LinkedInWebViewFragment extends WebViewFragment<BaseToolbarFragmentView, BaseToolbarFragmentPresenter<BaseToolbarFragmentView>> {

    /**
     * Carries the one outcome of the flow; a PublishProcessor does not replay, so a subscriber
     * must be attached before the redirect arrives to receive it.
     */
    private final PublishProcessor<String> resultProcessor = PublishProcessor.create();
    private final OverrideUrlListener overrideUrlListener = new OverrideUrlListener() {
        @Override
        public boolean shouldOverrideUrl(WebView view, String requestUrl) {
            // Only the callback redirect is handled here; any other URL returns false and loads
            // normally.
            if (requestUrl.startsWith(LinkedInAuth2InteractorImpl.CALLBACK_URL)) {
                Logger.i(logTag, "");
                Uri uri = Uri.parse(requestUrl);

                // make sure the response isn't a falsified redirect
                String state = uri.getQueryParameter("state");
                // A missing state, or one differing from the value created by initialize(), is
                // rejected; returning true keeps the WebView from loading the callback page.
                if (state == null || !state.equals(LinkedInAuth2InteractorImpl.getState())) {
                    Throwable t = new RuntimeException("State token doesn't match stateToken: " + state);
                    Logger.e(logTag, t.getMessage(), t);
                    resultProcessor.onError(t);
                    return true;
                }

                // check for an error returned with the redirect
                String queryParameter = uri.getQueryParameter("error");
                // An error parameter, such as one sent when the user denies access, fails the
                // result even though the state matched.
                if (TextUtilsFrame.isNotEmpty(queryParameter)) {
                    Throwable t = new RuntimeException("Error Happens: " + queryParameter);
                    Logger.e(logTag, t.getMessage(), t);
                    resultProcessor.onError(t);
                    return true;
                }

                String authorizationCode = uri.getQueryParameter("code");

                // No code and no error is also treated as a refusal.
                if (authorizationCode == null) {
                    Throwable t = new RuntimeException("The user doesn't allow authorization.");
                    Logger.i(logTag, t.getMessage());
                    resultProcessor.onError(t);
                    return true;
                }

                // Emitting one value and then completing is what lets singleOrError succeed.
                resultProcessor.onNext(authorizationCode);
                resultProcessor.onComplete();
                return true;
            }

            return false;
        }
    };
    /**
     * Set only through Builder.build; may be null, which is checked before use.
     */
    private OnAsyncSetter closeListener;

    @Override
    public void onWebError(String message) {
        super.onWebError(message);
        // Page load errors end the authorization with a failure.
        resultProcessor.onError(new RuntimeException(message));
    }

    @Override
    public void onDismissed() {
        super.onDismissed();
        // cancelledByUser is inherited; the cancellation error is only emitted when the user
        // closed the page.
        if (cancelledByUser) {
            resultProcessor.onError(new RuntimeException("User has cancelled"));
        }
        if (closeListener != null) {
            closeListener.onFinished();
        }
    }

    public Single<String> getAuthCode() {
        // singleOrError succeeds only when exactly one value arrives before completion. The error
        // hook skips onDismissed when the user cancelled, because that path already ran
        // onDismissed; calling it again would emit another error and re-enter this hook.
        return resultProcessor.toObservable().singleOrError()
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (!cancelledByUser) { // has not been cancelled
                            onDismissed();
                        }
                    }
                })
                .doOnSuccess(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // A successful code closes the page and, through onDismissed, notifies the
                        // close listener.
                        onDismissed();
                    }
                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initialize() must run before the URL is built, since the redirect's state is later
        // compared with getState().
        LinkedInAuth2InteractorImpl.initialize();
        setUrl(LinkedInAuth2InteractorImpl.getAuthorizationUrl());
        setOverrideUrlListener(overrideUrlListener);
    }

    public static class Builder extends WebBuilder<Builder, LinkedInWebViewFragment> {
        private OnAsyncSetter closeListener;

        @Override
        protected Class<LinkedInWebViewFragment> getFragmentClass() {
            return LinkedInWebViewFragment.class;
        }

        @Override
        public LinkedInWebViewFragment build() {
            LinkedInWebViewFragment fragment = super.build();
            // The listener is set on the built instance directly, so a fragment created any other
            // way has no close listener.
            fragment.closeListener = closeListener;
            return fragment;
        }

        public Builder setCloseListener(OnAsyncSetter closeListener) {
            this.closeListener = closeListener;
            return this;
        }
    }


}
