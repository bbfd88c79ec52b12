/*
 * Assigns the group chat fragment's five view fields from a layout's views and nulls them again on
 * unbind. Each lookup fails fast on a missing or mistyped view. After unbind the fragment's fields
 * are null, and a second unbind throws IllegalStateException.
 */
package com.zalviren.carbon.view.event.groupchat;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;
import com.stfalcon.chatkit.messages.CountedMessageInput;
import com.stfalcon.chatkit.view.ChatKitEditText;

public final class GroupChatToolbarFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how a repeated unbind is detected.
   */
  private GroupChatToolbarFragment target;

  @UiThread
  public GroupChatToolbarFragment_ViewBinding(GroupChatToolbarFragment target, View source) {
    this.target = target;

    target.multiStateFrameLayoutGroupChat = Utils.findRequiredViewAsType(source, R.id.G5, "field 'multiStateFrameLayoutGroupChat'", MultiStateFrameLayout.class);
    // messageInput (a ChatKitEditText under K4) and message (a CountedMessageInput under J4) are
    // two separate views, so both ids must exist in the layout.
    target.messageInput = Utils.findRequiredViewAsType(source, R.id.K4, "field 'messageInput'", ChatKitEditText.class);
    target.recyclerGroupChat = Utils.findRequiredViewAsType(source, R.id.v6, "field 'recyclerGroupChat'", RecyclerView.class);
    target.fabScrollBottom = Utils.findRequiredViewAsType(source, R.id.C0, "field 'fabScrollBottom'", FloatingActionButton.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.J4, "field 'message'", CountedMessageInput.class);
  }

  @Override
  public void unbind() {
    GroupChatToolbarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields means a later call hits the null check even though
    // the fragment's fields are already empty.
    this.target = null;

    target.multiStateFrameLayoutGroupChat = null;
    target.messageInput = null;
    target.recyclerGroupChat = null;
    target.fabScrollBottom = null;
    target.message = null;
  }
}
