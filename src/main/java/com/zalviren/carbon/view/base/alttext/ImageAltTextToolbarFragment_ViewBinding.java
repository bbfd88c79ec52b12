/*
 * Wires the alt-text fragment's view fields to views found in an inflated layout, and releases
 * them again. The constructor stores the fragment and looks up six views by resource id, checking
 * each for presence and type. unbind clears the stored fragment and nulls those same six fields.
 * The constructor must run before unbind, and unbind may run only once per instance.
 */
package com.zalviren.carbon.view.base.alttext;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.google.android.material.textfield.TextInputLayout;
import com.drarerex.frame.provider.widget.FrameTextInputEditText;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

public final class ImageAltTextToolbarFragment_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; a null here is what marks the bindings as already
   * cleared.
   */
  private ImageAltTextToolbarFragment target;

  @UiThread
  public ImageAltTextToolbarFragment_ViewBinding(ImageAltTextToolbarFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field when source has no view
    // with the id or the view is not the given class. A layout missing any of these views
    // therefore fails here, rather than later through a null field.
    target.multiStateFrameLayoutImageAltText = Utils.findRequiredViewAsType(source, R.id.I5, "field 'multiStateFrameLayoutImageAltText'", MultiStateFrameLayout.class);
    target.textInputLayoutAltText = Utils.findRequiredViewAsType(source, R.id.l8, "field 'textInputLayoutAltText'", TextInputLayout.class);
    target.editAltTextInput = Utils.findRequiredViewAsType(source, R.id.e8, "field 'editAltTextInput'", FrameTextInputEditText.class);
    target.imageTarget = Utils.findRequiredViewAsType(source, R.id.G3, "field 'imageTarget'", ImageView.class);
    target.nestedScroll = Utils.findRequiredViewAsType(source, R.id.k6, "field 'nestedScroll'", NestedScrollView.class);
    target.textEditAltTextInfo = Utils.findRequiredViewAsType(source, R.id.l9, "field 'textEditAltTextInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    ImageAltTextToolbarFragment target = this.target;
    // Guards against a second unbind, which would otherwise silently null fields the fragment may
    // have rebound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateFrameLayoutImageAltText = null;
    target.textInputLayoutAltText = null;
    target.editAltTextInput = null;
    target.imageTarget = null;
    target.nestedScroll = null;
    target.textEditAltTextInfo = null;
  }
}
