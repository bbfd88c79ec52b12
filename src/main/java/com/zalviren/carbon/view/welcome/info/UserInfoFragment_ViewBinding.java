/*
 * Attaches the views of a user-info form to the matching fields of a UserInfoFragment, and later
 * detaches them. The constructor looks up each view by resource id inside the supplied root view,
 * casts it to the field's declared type and stores it on the fragment. unbind reverses this by
 * nulling every field. It must be called at most once per binding instance.
 */
package com.zalviren.carbon.view.welcome.info;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.google.android.material.textfield.TextInputEditText;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

public final class UserInfoFragment_ViewBinding implements Unbinder {
    /**
     * The fragment that receives the views; set to null by unbind, which is how a repeated unbind
     * is detected.
     */
    private UserInfoFragment target;

    @UiThread
    public UserInfoFragment_ViewBinding(UserInfoFragment target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws if the id is absent from source or the view
        // has another type, so a layout missing any of these ids fails at bind time rather than
        // later; the quoted string only names the field in that error.
        target.multiStateFrameLayoutUserInfo = Utils.findRequiredViewAsType(source, R.id.f5, "field 'multiStateFrameLayoutUserInfo'", MultiStateFrameLayout.class);
        target.textInputLocation = Utils.findRequiredViewAsType(source, R.id.p8, "field 'textInputLocation'", TextInputEditText.class);
        target.textInputFirstName = Utils.findRequiredViewAsType(source, R.id.i8, "field 'textInputFirstName'", TextInputEditText.class);
        target.textInputLastName = Utils.findRequiredViewAsType(source, R.id.j8, "field 'textInputLastName'", TextInputEditText.class);
        target.textInputTitle = Utils.findRequiredViewAsType(source, R.id.s8, "field 'textInputTitle'", TextInputEditText.class);
        target.textInputCompany = Utils.findRequiredViewAsType(source, R.id.g8, "field 'textInputCompany'", TextInputEditText.class);
        target.textInputBio = Utils.findRequiredViewAsType(source, R.id.f8, "field 'textInputBio'", TextInputEditText.class);
        target.imageAvatar = Utils.findRequiredViewAsType(source, R.id.B2, "field 'imageAvatar'", ImageView.class);
        target.checkboxTerms = Utils.findRequiredViewAsType(source, R.id.V, "field 'checkboxTerms'", CheckBox.class);
        target.textSpannableTerms = Utils.findRequiredViewAsType(source, R.id.y8, "field 'textSpannableTerms'", TextView.class);
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.z, "field 'btnNext'", Button.class);
    }

    @Override
    public void unbind() {
        UserInfoFragment target = this.target;
        // A second unbind call fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so the binding no longer holds
        // the fragment either.
        this.target = null;

        // Nulling each field leaves the fragment with no references to these views once its layout
        // is torn down.
        target.multiStateFrameLayoutUserInfo = null;
        target.textInputLocation = null;
        target.textInputFirstName = null;
        target.textInputLastName = null;
        target.textInputTitle = null;
        target.textInputCompany = null;
        target.textInputBio = null;
        target.imageAvatar = null;
        target.checkboxTerms = null;
        target.textSpannableTerms = null;
        target.btnNext = null;
    }
}
