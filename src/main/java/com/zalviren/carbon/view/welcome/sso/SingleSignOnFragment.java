/*
 * Shows a single sign-on web flow in a full-screen, untitled dialog and exposes the signed-in user
 * as a Single. At view creation, a main SingleSignOnWebViewFragment is placed in container h2.
 * When that fragment reports a URL, a sub web view is built that shares the main fragment's user
 * processor and replaces the main fragment in the same container. When the main fragment finishes,
 * the dialog dismisses itself.
 */
package com.zalviren.carbon.view.welcome.sso;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.SSOUser;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.fragment.dialog.BaseDialogFragment;
import com.drarerex.frame.view.fragment.dialog.BaseDialogFragmentPresenter;
import com.drarerex.frame.view.fragment.dialog.BaseDialogFragmentView;
import com.drarerex.frame.view.fragment.dialog.SimpleDialogFragment;

import io.reactivex.rxjava3.core.Single;

public class SingleSignOnFragment extends SimpleDialogFragment<BaseDialogFragmentView, BaseDialogFragmentPresenter<BaseDialogFragmentView>> {

    /**
     * The main web view is built when this dialog is constructed, so getSsoUser works before the
     * view is created.
     */
    private final SingleSignOnWebViewFragment webViewFragment =
            new SingleSignOnWebViewFragment.Builder().setFullScreen(true).setToolbarVisible(false)
                    .setAsyncSetter(new OnAsyncSetter<Void>() {
                        @Override
                        public void onFinished() {
                            // State loss is allowed so the dismissal still works if the host
                            // already saved its state.
                            SingleSignOnFragment.this.dismissAllowingStateLoss();
                        }
                    }).setUrlSetter(new OnAsyncSetter<String>() {
                        @Override
                        public void onValueSet(String url) {
                            // A URL reported by the main web view opens in a sub web view instead
                            // of in the main page.
                            openSubWebView(url);
                        }
                    }).build();

    private void openSubWebView(String url) {
        Logger.d(tag, "openSubWebView called with url: " + url);
        // Sharing the main fragment's user processor lets a user found in the sub page reach
        // getSsoUser's result.
        SingleSignOnSubWebViewFragment fragment = new SingleSignOnSubWebViewFragment.Builder().setFullScreen(true)
                .setUserProcessor(webViewFragment.getUserProcessor())
                .setUrl(url).setToolbarVisible(false).build();
        // Replacing within h2 swaps the main web view out for the sub page, rather than stacking
        // the two.
        replaceChildFragment(R.id.h2, fragment);
    }


    @Override
    protected int getThemeResId() {
        return android.R.style.Theme_Black_NoTitleBar_Fullscreen;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.a1;
    }

    @Override
    public int getDialogStyle() {
        return STYLE_NO_TITLE;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The main web view goes into h2 once the layout exists; openSubWebView later replaces it
        // there.
        addChildFragment(R.id.h2, webViewFragment);
    }

    /**
     * Comes from the main web view fragment, even after the sub page has replaced it on screen.
     */
    public Single<SSOUser> getSsoUser() {
        return webViewFragment.fetchUser();
    }

    /**
     * Supplies the concrete dialog class for CoreBuilder to instantiate.
     */
    public static class Builder extends BaseDialogFragment.CoreBuilder<Builder, SingleSignOnFragment> {

        @Override
        protected Class<SingleSignOnFragment> getDialogFragmentClass() {
            return SingleSignOnFragment.class;
        }
    }

}
