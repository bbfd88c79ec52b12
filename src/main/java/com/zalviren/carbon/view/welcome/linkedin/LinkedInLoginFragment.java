/*
 * Hosts the LinkedIn sign-in web page in a full-screen, untitled dialog. When its view is created,
 * it places a LinkedInWebViewFragment in its layout, and that child produces the authorization
 * code. getLoginResult hands that result to the caller. When the child reports that it has closed,
 * this dialog dismisses itself, so closing and dismissing happen in that order.
 */
package com.zalviren.carbon.view.welcome.linkedin;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.fragment.dialog.BaseDialogFragment;
import com.drarerex.frame.view.fragment.dialog.SimpleDialogFragment;

import io.reactivex.rxjava3.core.Single;

public class LinkedInLoginFragment extends SimpleDialogFragment {

    /**
     * The child is built when this dialog object is constructed, so getLoginResult can be called
     * before the view exists; its close callback ends this dialog.
     */
    private final LinkedInWebViewFragment webViewFragment = new LinkedInWebViewFragment.Builder().setFullScreen(true).setToolbarVisible(false)
            .setCloseListener(new OnAsyncSetter() {
                @Override
                public void onFinished() {
                    // State loss is allowed because the close can arrive after the host has saved
                    // its state.
                    LinkedInLoginFragment.this.dismissAllowingStateLoss();
                }
            }).build();


    @Override
    protected int getThemeResId() {
        return android.R.style.Theme_Black_NoTitleBar_Fullscreen;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.k0;
    }

    @Override
    public int getDialogStyle() {
        return STYLE_NO_TITLE;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child web view is attached into container z1 only once the dialog's view exists.
        addChildFragment(R.id.z1, webViewFragment);
    }

    /**
     * Emits the code or the error produced by the embedded child fragment.
     */
    public Single<String> getLoginResult() {
        return webViewFragment.getAuthCode();
    }

    /**
     * Only supplies the concrete class; CoreBuilder handles creation and configuration.
     */
    public static class Builder extends BaseDialogFragment.CoreBuilder<Builder, LinkedInLoginFragment> {

        @Override
        protected Class<LinkedInLoginFragment> getDialogFragmentClass() {
            return LinkedInLoginFragment.class;
        }
    }

}
