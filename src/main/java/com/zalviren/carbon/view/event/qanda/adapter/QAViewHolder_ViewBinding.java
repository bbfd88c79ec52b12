/*
 * Connects a Q&A row's avatar, name, date, question and waiting-review views to the view holder's
 * fields. On unbind it drops the holder reference and nulls all five. Each lookup throws
 * IllegalStateException naming the field when the row has no view with its id or the view is not
 * the stated class, and unbind throws if it has already run.
 */
package com.zalviren.carbon.view.event.qanda.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

public final class QAViewHolder_ViewBinding implements Unbinder {
  private QAViewHolder target;

  @UiThread
  public QAViewHolder_ViewBinding(QAViewHolder target, View source) {
    this.target = target;

    target.imageAvatar = Utils.findRequiredViewAsType(source, R.id.F2, "field 'imageAvatar'", ImageView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.U9, "field 'textName'", TextView.class);
    target.textDate = Utils.findRequiredViewAsType(source, R.id.f9, "field 'textDate'", TextView.class);
    target.textQuestion = Utils.findRequiredViewAsType(source, R.id.ga, "field 'textQuestion'", TextView.class);
    // textWaitingReview is required like the others, so a row layout without La fails at binding.
    target.textWaitingReview = Utils.findRequiredViewAsType(source, R.id.La, "field 'textWaitingReview'", TextView.class);
  }

  @Override
  public void unbind() {
    QAViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageAvatar = null;
    target.textName = null;
    target.textDate = null;
    target.textQuestion = null;
    target.textWaitingReview = null;
  }
}
