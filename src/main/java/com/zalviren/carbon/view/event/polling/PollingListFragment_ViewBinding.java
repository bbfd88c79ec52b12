/*
 * Sets the polling list fragment's state layout and recycler view from a layout, and clears them
 * on unbind. It fails with IllegalStateException on a missing or mistyped view, or on a repeated
 * unbind.
 */
package com.zalviren.carbon.view.event.polling;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

public final class PollingListFragment_ViewBinding implements Unbinder {
  private PollingListFragment target;

  @UiThread
  public PollingListFragment_ViewBinding(PollingListFragment target, View source) {
    this.target = target;

    target.msflPollingList = Utils.findRequiredViewAsType(source, R.id.V4, "field 'msflPollingList'", MultiStateFrameLayout.class);
    // R.id.O6 is also the id QAListFragment_ViewBinding uses for its recycler; each binding
    // searches only its own source view.
    target.recyclerPollingList = Utils.findRequiredViewAsType(source, R.id.O6, "field 'recyclerPollingList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PollingListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msflPollingList = null;
    target.recyclerPollingList = null;
  }
}
