/*
 * Attaches the views of the password screen to the matching fields of a PasswordFragment, and
 * releases them again. The screen's views are the app name and logo, the description, the email
 * and password inputs, the password-repeat inputs, the forgot-password link and the next button.
 * The constructor fills each field from the root view passed in. unbind clears all of them and may
 * run only once.
 */
package com.zalviren.carbon.view.welcome.password;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.google.android.material.textfield.TextInputLayout;
import com.drarerex.frame.provider.widget.FrameTextInputEditText;

public final class PasswordFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null value marks this binding as already cleared.
     */
    private PasswordFragment target;

    @UiThread
    public PasswordFragment_ViewBinding(PasswordFragment target, View source) {
        this.target = target;

        // Each lookup fails right away if the id is missing or the view is not of the stated
        // class; the quoted text is only used in that failure message.
        target.textAppName = Utils.findRequiredViewAsType(source, R.id.Z7, "field 'textAppName'", TextView.class);
        target.imageAppLogo = Utils.findRequiredViewAsType(source, R.id.A2, "field 'imageAppLogo'", ImageView.class);
        target.textDescription = Utils.findRequiredViewAsType(source, R.id.b8, "field 'textDescription'", TextView.class);
        // Both the TextInputLayout wrappers and their inner edit texts are bound, so the fragment
        // can reach the wrapper as well as the entered text.
        target.textInputLayoutPassword = Utils.findRequiredViewAsType(source, R.id.n8, "field 'textInputLayoutPassword'", TextInputLayout.class);
        target.textInputLayoutRepeatPassword = Utils.findRequiredViewAsType(source, R.id.o8, "field 'textInputLayoutRepeatPassword'", TextInputLayout.class);
        target.textInputRepeatPassword = Utils.findRequiredViewAsType(source, R.id.r8, "field 'textInputRepeatPassword'", FrameTextInputEditText.class);
        target.textInputPassword = Utils.findRequiredViewAsType(source, R.id.q8, "field 'textInputPassword'", FrameTextInputEditText.class);
        target.textInputEmail = Utils.findRequiredViewAsType(source, R.id.h8, "field 'textInputEmail'", FrameTextInputEditText.class);
        target.textForgotPassword = Utils.findRequiredViewAsType(source, R.id.c8, "field 'textForgotPassword'", TextView.class);
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.z, "field 'btnNext'", Button.class);
    }

    @Override
    public void unbind() {
        PasswordFragment target = this.target;
        // Calling unbind twice fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point the fragment keeps no references to any of the bound views.
        target.textAppName = null;
        target.imageAppLogo = null;
        target.textDescription = null;
        target.textInputLayoutPassword = null;
        target.textInputLayoutRepeatPassword = null;
        target.textInputRepeatPassword = null;
        target.textInputPassword = null;
        target.textInputEmail = null;
        target.textForgotPassword = null;
        target.btnNext = null;
    }
}
