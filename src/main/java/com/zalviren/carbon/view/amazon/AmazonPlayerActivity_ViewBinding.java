/*
 * Butter Knife binding: the constructor looks up each required view in the source hierarchy and
 * assigns it to the matching activity field, and unbind sets the same fields back to null so the
 * activity no longer holds the views. The two calls run in that order and once each, because a
 * second unbind throws.
 */
package com.zalviren.carbon.view.amazon;

import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;
import com.google.android.flexbox.FlexboxLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

/**
 * Binds this activity's view fields from its layout and nulls them again.
 */
public final class AmazonPlayerActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here is how a repeated unbind is detected.
   */
  private AmazonPlayerActivity target;

  /**
   * Each findRequiredViewAsType throws an exception naming the field when its id is missing or the
   * view has another type, so a layout change breaks binding at once instead of leaving a null
   * field.
   */
  @UiThread
  public AmazonPlayerActivity_ViewBinding(AmazonPlayerActivity target, View source) {
    this.target = target;

    target.frameChat = Utils.findRequiredViewAsType(source, R.id.frameChat, "field 'frameChat'", View.class);
    target.frameQA = Utils.findRequiredViewAsType(source, R.id.frameQA, "field 'frameQA'", View.class);
    target.framePolling = Utils.findRequiredViewAsType(source, R.id.framePolling, "field 'framePolling'", View.class);
    target.frameCustomTab = Utils.findRequiredViewAsType(source, R.id.frameCustomTab, "field 'frameCustomTab'", View.class);
    target.surfaceViewPlayer = Utils.findRequiredViewAsType(source, R.id.surfaceViewPlayer, "field 'surfaceViewPlayer'", SurfaceView.class);
    target.textButtonChat = Utils.findRequiredViewAsType(source, R.id.textButtonChat, "field 'textButtonChat'", TextView.class);
    target.textButtonQA = Utils.findRequiredViewAsType(source, R.id.textButtonQA, "field 'textButtonQA'", TextView.class);
    target.textButtonPolling = Utils.findRequiredViewAsType(source, R.id.textButtonPolling, "field 'textButtonPolling'", TextView.class);
    target.textButtonCustomTab = Utils.findRequiredViewAsType(source, R.id.textButtonCustomTab, "field 'textButtonCustomTab'", TextView.class);
    // For the notification markers, field names and ids differ: the chat marker is bound from
    // textBtnCustomNotifyCounter, and the Q&A and polling markers from their own counter ids.
    target.viewNotificationChat = Utils.findRequiredViewAsType(source, R.id.textBtnCustomNotifyCounter, "field 'viewNotificationChat'", View.class);
    target.viewNotificationQA = Utils.findRequiredViewAsType(source, R.id.textQABtnCustomNotifyCounter, "field 'viewNotificationQA'", View.class);
    target.viewNotificationPolling = Utils.findRequiredViewAsType(source, R.id.textPollBtnCustomNotifyCounter, "field 'viewNotificationPolling'", View.class);
    // Bound as FlexboxLayout, so the layout must use that type under this id or binding throws.
    target.viewBottomButtons = Utils.findRequiredViewAsType(source, R.id.textBottomButtons, "field 'viewBottomButtons'", FlexboxLayout.class);
    target.msflAmazonPlayer = Utils.findRequiredViewAsType(source, R.id.amazonMsfl, "field 'msflAmazonPlayer'", MultiStateFrameLayout.class);
    // The back field is bound from the close-player id and is typed only as View, so only View
    // members are available on it.
    target.imageBack = Utils.findRequiredViewAsType(source, R.id.imageClosePlayer, "field 'imageBack'", View.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
    target.imageCcSettings = Utils.findRequiredViewAsType(source, R.id.imageBtnCc, "field 'imageCcSettings'", View.class);
    target.viewPlayerToolbar = Utils.findRequiredViewAsType(source, R.id.viewToolbar, "field 'viewPlayerToolbar'", View.class);
  }

  /**
   * The reference is cleared before the fields, so a second call fails on the check above and does
   * not null the fields again.
   */
  @Override
  public void unbind() {
    AmazonPlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor assigns is cleared here; a field added there must also be added
    // here.
    target.frameChat = null;
    target.frameQA = null;
    target.framePolling = null;
    target.frameCustomTab = null;
    target.surfaceViewPlayer = null;
    target.textButtonChat = null;
    target.textButtonQA = null;
    target.textButtonPolling = null;
    target.textButtonCustomTab = null;
    target.viewNotificationChat = null;
    target.viewNotificationQA = null;
    target.viewNotificationPolling = null;
    target.viewBottomButtons = null;
    target.msflAmazonPlayer = null;
    target.imageBack = null;
    target.textTitle = null;
    target.imageCcSettings = null;
    target.viewPlayerToolbar = null;
  }
}
