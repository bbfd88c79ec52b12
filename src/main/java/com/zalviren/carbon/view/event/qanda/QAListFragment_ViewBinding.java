/*
 * Binds the Q&A list fragment's five views from an inflated layout and nulls them on unbind. Four
 * lookups check both presence and class, while viewAnonymousCheck is checked only for presence
 * because it is held as a plain View. A second unbind throws IllegalStateException.
 */
package com.zalviren.carbon.view.event.qanda;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;
import com.stfalcon.chatkit.messages.MessageInput;

public final class QAListFragment_ViewBinding implements Unbinder {
  private QAListFragment target;

  @UiThread
  public QAListFragment_ViewBinding(QAListFragment target, View source) {
    this.target = target;

    target.msflQAList = Utils.findRequiredViewAsType(source, R.id.X4, "field 'msflQAList'", MultiStateFrameLayout.class);
    target.recyclerQAList = Utils.findRequiredViewAsType(source, R.id.O6, "field 'recyclerQAList'", RecyclerView.class);
    // findRequiredView does no cast, so a view of any class under W3 is accepted; only a missing
    // id fails.
    target.viewAnonymousCheck = Utils.findRequiredView(source, R.id.W3, "field 'viewAnonymousCheck'");
    target.switchAnonymous = Utils.findRequiredViewAsType(source, R.id.P7, "field 'switchAnonymous'", SwitchCompat.class);
    // messageInput is typed MessageInput here, unlike the ChatKitEditText field of the same name
    // in the group chat fragment.
    target.messageInput = Utils.findRequiredViewAsType(source, R.id.M4, "field 'messageInput'", MessageInput.class);
  }

  @Override
  public void unbind() {
    QAListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msflQAList = null;
    target.recyclerQAList = null;
    target.viewAnonymousCheck = null;
    target.switchAnonymous = null;
    target.messageInput = null;
  }
}
