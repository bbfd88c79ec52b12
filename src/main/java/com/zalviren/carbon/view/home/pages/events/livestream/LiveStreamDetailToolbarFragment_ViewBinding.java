/*
 * Connects the live-stream screen's fields to their views in a layout and disconnects them again.
 * The constructor looks up each view by id and assigns it to the target's field. unbind nulls
 * those fields and can run only once per binding.
 */
package com.zalviren.carbon.view.home.pages.events.livestream;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

/**
 * Binds the live-stream screen's buttons, picture, title and state layout from its layout.
 */
public final class LiveStreamDetailToolbarFragment_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the fields; null once unbound.
   */
  private LiveStreamDetailToolbarFragment target;

  @UiThread
  public LiveStreamDetailToolbarFragment_ViewBinding(LiveStreamDetailToolbarFragment target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws when the id is not in source or the view is not of the
    // given class, naming the field in the message.
    target.textButtonChat = Utils.findRequiredViewAsType(source, R.id.text_button_chat, "field 'textButtonChat'", TextView.class);
    target.textButtonQA = Utils.findRequiredViewAsType(source, R.id.text_button_qa, "field 'textButtonQA'", TextView.class);
    target.textButtonPolling = Utils.findRequiredViewAsType(source, R.id.text_button_polling, "field 'textButtonPolling'", TextView.class);
    target.textButtonCustomTab = Utils.findRequiredViewAsType(source, R.id.text_button_custom_tab, "field 'textButtonCustomTab'", TextView.class);
    // Any View type is accepted here, so no cast is made.
    target.viewButtonLiveStream = Utils.findRequiredView(source, R.id.view_button_live_stream, "field 'viewButtonLiveStream'");
    target.imageLiveStream = Utils.findRequiredViewAsType(source, R.id.image_live_stream, "field 'imageLiveStream'", ImageView.class);
    target.titleLiveStream = Utils.findRequiredViewAsType(source, R.id.title_live_stream, "field 'titleLiveStream'", TextView.class);
    target.msflLiveStreamDetail = Utils.findRequiredViewAsType(source, R.id.msfl_live_stream_detail, "field 'msflLiveStreamDetail'", MultiStateFrameLayout.class);
  }

  @Override
  public void unbind() {
    LiveStreamDetailToolbarFragment target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // fragment.
    this.target = null;

    target.textButtonChat = null;
    target.textButtonQA = null;
    target.textButtonPolling = null;
    target.textButtonCustomTab = null;
    target.viewButtonLiveStream = null;
    target.imageLiveStream = null;
    target.titleLiveStream = null;
    target.msflLiveStreamDetail = null;
  }
}
