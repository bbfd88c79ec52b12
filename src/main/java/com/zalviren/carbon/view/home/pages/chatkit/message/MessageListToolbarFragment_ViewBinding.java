/*
 * Butter Knife binding: the constructor assigns the message list, the message input and the
 * multi-state container from the source view. unbind sets them back to null, and it throws if it
 * runs a second time.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;
import com.stfalcon.chatkit.messages.MessageInput;
import com.stfalcon.chatkit.messages.MessagesList;

public final class MessageListToolbarFragment_ViewBinding implements Unbinder {
  private MessageListToolbarFragment target;

  @UiThread
  public MessageListToolbarFragment_ViewBinding(MessageListToolbarFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type.
    target.messagesList = Utils.findRequiredViewAsType(source, R.id.messagesList, "field 'messagesList'", MessagesList.class);
    target.messageInput = Utils.findRequiredViewAsType(source, R.id.messageInput, "field 'messageInput'", MessageInput.class);
    target.multiStateFrameLayoutMessageList = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayoutMessageList, "field 'multiStateFrameLayoutMessageList'", MultiStateFrameLayout.class);
  }

  @Override
  public void unbind() {
    MessageListToolbarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the check above catches any later unbind.
    this.target = null;

    target.messagesList = null;
    target.messageInput = null;
    target.multiStateFrameLayoutMessageList = null;
  }
}
