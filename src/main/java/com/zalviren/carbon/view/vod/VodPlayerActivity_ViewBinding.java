/*
 * Fills the on-demand player activity's view fields from the layout and clears them again on
 * unbind. Snake_case ids such as surface_view_player map to fields such as surfaceViewPlayer. A
 * missing id, or a view of the wrong class, makes the lookup throw.
 */
package com.zalviren.carbon.view.vod;

import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

/**
 * Binds this activity's view fields from its layout and nulls them again.
 */
public final class VodPlayerActivity_ViewBinding implements Unbinder {
  private VodPlayerActivity target;

  @UiThread
  public VodPlayerActivity_ViewBinding(VodPlayerActivity target, View source) {
    this.target = target;

    // Requested as a plain View, so any view class passes the check.
    target.imageBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'imageBack'", View.class);
    target.imageCcSettings = Utils.findRequiredViewAsType(source, R.id.image_cc_settings, "field 'imageCcSettings'", View.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.msflVodPlayer = Utils.findRequiredViewAsType(source, R.id.msfl_amazon_player, "field 'msflVodPlayer'", MultiStateFrameLayout.class);
    target.surfaceViewPlayer = Utils.findRequiredViewAsType(source, R.id.surface_view_player, "field 'surfaceViewPlayer'", SurfaceView.class);
    target.viewPlayerToolbar = Utils.findRequiredViewAsType(source, R.id.view_player_toolbar, "field 'viewPlayerToolbar'", View.class);
  }

  @Override
  public void unbind() {
    VodPlayerActivity target = this.target;
    // A second unbind finds the target already cleared and throws instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageBack = null;
    target.imageCcSettings = null;
    target.textTitle = null;
    target.msflVodPlayer = null;
    target.surfaceViewPlayer = null;
    target.viewPlayerToolbar = null;
  }
}
