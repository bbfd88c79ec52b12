/*
 * Binds a group chat row's date, message, name and profile image views to the view holder's
 * fields, and clears them on unbind. Each constructor lookup throws IllegalStateException if the
 * row layout lacks the id or the view has another class.
 */
package com.zalviren.carbon.view.event.groupchat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

public final class GroupChatViewHolder_ViewBinding implements Unbinder {
  private GroupChatViewHolder target;

  @UiThread
  public GroupChatViewHolder_ViewBinding(GroupChatViewHolder target, View source) {
    this.target = target;

    target.textDate = Utils.findRequiredViewAsType(source, R.id.a8, "field 'textDate'", TextView.class);
    target.textMessage = Utils.findRequiredViewAsType(source, R.id.t8, "field 'textMessage'", TextView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.u8, "field 'textName'", TextView.class);
    target.imageProfile = Utils.findRequiredViewAsType(source, R.id.D2, "field 'imageProfile'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copies the field into a local so the holder's views can still be cleared after target itself
    // is set to null.
    GroupChatViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textDate = null;
    target.textMessage = null;
    target.textName = null;
    target.imageProfile = null;
  }
}
