/*
 * Fills the video chat screen's control buttons, title, state layout and chat badge from the
 * layout, and clears them on unbind. The ids follow their own naming scheme, so a field such as
 * imageButtonCamera is read from ibVideoChatCamera. A missing id, or a view of the wrong class,
 * makes the lookup throw. No click listeners are set here.
 */
package com.zalviren.carbon.view.videochat.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

/**
 * Public and not final, so a subclass may extend this binding.
 */
public class BaseVideoChatFragment_ViewBinding implements Unbinder {
  private BaseVideoChatFragment target;

  @UiThread
  public BaseVideoChatFragment_ViewBinding(BaseVideoChatFragment target, View source) {
    this.target = target;

    target.imageButtonCamera = Utils.findRequiredViewAsType(source, R.id.ibVideoChatCamera, "field 'imageButtonCamera'", ImageView.class);
    target.imageButtonCameraToggle = Utils.findRequiredViewAsType(source, R.id.ibVideoChatCameraToggle, "field 'imageButtonCameraToggle'", ImageView.class);
    target.imageButtonChat = Utils.findRequiredViewAsType(source, R.id.ibVideoChatChat, "field 'imageButtonChat'", ImageView.class);
    target.imageButtonMicrophone = Utils.findRequiredViewAsType(source, R.id.ibVideoChatMicrophone, "field 'imageButtonMicrophone'", ImageView.class);
    target.msflVideoChat = Utils.findRequiredViewAsType(source, R.id.msflVideoChat, "field 'msflVideoChat'", MultiStateFrameLayout.class);
    target.textButtonLeave = Utils.findRequiredViewAsType(source, R.id.tvVideoChatLeave, "field 'textButtonLeave'", TextView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.tvVideoChatTitle, "field 'textTitle'", TextView.class);
    // Bound as a plain View, so no type check applies to it.
    target.viewNotificationChat = Utils.findRequiredView(source, R.id.viewNotificationChat, "field 'viewNotificationChat'");
  }

  @Override
  public void unbind() {
    BaseVideoChatFragment target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageButtonCamera = null;
    target.imageButtonCameraToggle = null;
    target.imageButtonChat = null;
    target.imageButtonMicrophone = null;
    target.msflVideoChat = null;
    target.textButtonLeave = null;
    target.textTitle = null;
    target.viewNotificationChat = null;
  }
}
