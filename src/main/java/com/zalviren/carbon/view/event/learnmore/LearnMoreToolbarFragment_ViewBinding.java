/*
 * Links the learn-more fragment's state layout and its linear container to views in the inflated
 * layout, and nulls both fields when unbound. The constructor throws if either id is missing or
 * has a different type, and unbind throws if called twice.
 */
package com.zalviren.carbon.view.event.learnmore;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

public final class LearnMoreToolbarFragment_ViewBinding implements Unbinder {
  private LearnMoreToolbarFragment target;

  @UiThread
  public LearnMoreToolbarFragment_ViewBinding(LearnMoreToolbarFragment target, View source) {
    // The fragment is kept so unbind can reach the same two fields later.
    this.target = target;

    target.multiStateFrameLayoutLearnMore = Utils.findRequiredViewAsType(source, R.id.e5, "field 'multiStateFrameLayoutLearnMore'", MultiStateFrameLayout.class);
    target.linearLearnMoreContainer = Utils.findRequiredViewAsType(source, R.id.U3, "field 'linearLearnMoreContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LearnMoreToolbarFragment target = this.target;
    // Throws instead of returning, so a double unbind shows up as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateFrameLayoutLearnMore = null;
    target.linearLearnMoreContainer = null;
  }
}
