/*
 * Toolbar fragment whose url, full-screen flag and toolbar visibility come from WebBuilder
 * arguments or from setUrl. initExtras reads the arguments, and setupViews applies them and wires
 * the WebView client. setUrl either loads at once or leaves the url for setupViews, depending on
 * whether the view exists yet. Subclasses override onWebError and onDismissed to react to failures
 * and closing.
 */
package com.drarerex.frame.view.helper;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.drarerex.frame.R;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;

/**
 * A toolbar fragment holding a WebView (JavaScript on) that shows {@link #setUrl(String)}. Urls the
 * page navigates to go to the {@link OverrideUrlListener} first; a page that fails to load calls
 * {@link #onWebError(String)}; a back press is the user cancelling: it sets
 * {@link #isCancelledByUser()} and closes the web view through {@link #onDismissed()}.
 */
public class WebViewFragment<V extends BaseToolbarFragmentView, P extends BaseToolbarFragmentPresenter<V>>
        extends BaseToolbarFragment<V, P> {

    /**
     * Keys shared by WebBuilder.configureArguments and initExtras.
     */
    private static final String KEY_URL = "web_url";
    private static final String KEY_FULL_SCREEN = "web_full_screen";
    private static final String KEY_TOOLBAR_VISIBLE = "web_toolbar_visible";

    protected final String logTag = getClass().getSimpleName();

    /**
     * Set when the view is created.
     */
    protected WebView webView;

    /**
     * Stays false until onBackPressed, which sets it before calling onDismissed, so an override
     * can tell a user cancel from another close.
     */
    protected boolean cancelledByUser;

    private String url;
    private boolean fullScreen;
    /**
     * Matches WebBuilder's defaults, so a fragment without arguments shows its toolbar, is not
     * full screen and has no url.
     */
    private boolean toolbarVisible = true;
    private OverrideUrlListener overrideUrlListener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web_view;
    }

    @Override
    protected V getMvpView() {
        // Returns null, so there is no MVP view or presenter unless a subclass supplies one.
        return null;
    }

    @Override
    protected P createPresenter() {
        return null;
    }

    @Override
    protected void initExtras(@NonNull Bundle extras) {
        super.initExtras(extras);
        // Bundle.getString returns the fallback both for a missing key and for a null value. So a
        // builder without setUrl, which writes a null url, keeps a url set earlier through setUrl.
        url = extras.getString(KEY_URL, url);
        fullScreen = extras.getBoolean(KEY_FULL_SCREEN, fullScreen);
        toolbarVisible = extras.getBoolean(KEY_TOOLBAR_VISIBLE, toolbarVisible);
    }

    @Override
    protected View setupViews(View v) {
        // toolbar is read after the base setup and null-checked, since it may be absent.
        v = super.setupViews(v);
        if (toolbar != null) {
            toolbar.setVisibility(toolbarVisible ? View.VISIBLE : View.GONE);
        }
        if (fullScreen) {
            // SYSTEM_UI_FLAG_FULLSCREEN hides the status bar while this view is shown.
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        webView = v.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String requestUrl) {
                // Returning false lets the WebView load the url itself; with no listener every
                // navigation stays inside this WebView.
                return overrideUrlListener != null && overrideUrlListener.shouldOverrideUrl(view, requestUrl);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only the description reaches onWebError; errorCode and failingUrl are dropped.
                onWebError(description);
            }
        });
        // Loads a url that came from the arguments or from an earlier setUrl, now that the WebView
        // exists.
        if (url != null) {
            webView.loadUrl(url);
        }
        return v;
    }

    /**
     * Loads the url at once when the view exists, otherwise when it is created.
     */
    public void setUrl(String url) {
        // Stored even when loaded at once, so setupViews loads it again if the view is created
        // again.
        this.url = url;
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    public void setOverrideUrlListener(OverrideUrlListener overrideUrlListener) {
        this.overrideUrlListener = overrideUrlListener;
    }

    public boolean isCancelledByUser() {
        return cancelledByUser;
    }

    /**
     * Called when the page fails to load.
     */
    public void onWebError(String error) {
        // By default only logs a warning; the WebView keeps whatever it showed for the failure.
        Logger.w(logTag, "onWebError: " + error);
    }

    /**
     * Closes the web view: it removes itself from its parent.
     */
    public void onDismissed() {
        Logger.d(logTag, "onDismissed() called, cancelledByUser = " + cancelledByUser);
        // Overrides that skip super leave the fragment in place.
        removeSelf();
    }

    @Override
    public synchronized boolean onBackPressed() {
        // Set before onDismissed so overrides already see true; the method always returns true,
        // reporting every back press as handled.
        cancelledByUser = true;
        onDismissed();
        return true;
    }

    /**
     * Decides about a url the page navigates to.
     */
    public interface OverrideUrlListener {
        /**
         * @return true when the web view must not load the url itself
         */
        boolean shouldOverrideUrl(WebView view, String requestUrl);
    }

    /**
     * Builds a web view fragment showing a url, full screen or not, with or without its toolbar.
     */
    public static abstract class WebBuilder<B extends WebBuilder, F extends WebViewFragment>
            extends BaseFragment.CoreBuilder<B, F> {

        /**
         * Same defaults as the fragment; configureArguments always writes all three keys, a null
         * url included.
         */
        private String url;
        private boolean fullScreen;
        private boolean toolbarVisible = true;

        @Override
        protected Bundle configureArguments(Bundle bundle) {
            bundle.putString(KEY_URL, url);
            bundle.putBoolean(KEY_FULL_SCREEN, fullScreen);
            bundle.putBoolean(KEY_TOOLBAR_VISIBLE, toolbarVisible);
            return bundle;
        }

        public B setUrl(String url) {
            this.url = url;
            // Unchecked cast so chained calls keep the concrete builder type; it holds only when B
            // is the subclass's own class.
            return (B) this;
        }

        public B setFullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
            return (B) this;
        }

        public B setToolbarVisible(boolean toolbarVisible) {
            this.toolbarVisible = toolbarVisible;
            return (B) this;
        }
    }
}
