/*
 * Fills the wall post screen's view fields from its inflated layout, wires two clicks to the
 * fragment, and undoes both on unbind. The constructor looks up each id under the given root and
 * assigns the matching field on the target. The like line and the send-comment text also get a
 * click listener that calls back into the fragment. Those two views are kept in fields of their
 * own, so unbind can detach their listeners after the fragment's fields are nulled. Each binding
 * can be unbound once.
 */
package com.zalviren.carbon.view.home.pages.events.wall.detail;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

/**
 * Binds the wall post screen's views from its layout, and its like-line and send-comment clicks.
 */
public final class WallPostDetailToolbarFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private WallPostDetailToolbarFragment target;

  /**
   * Kept so unbind can remove the click listener, because the fragment's relativeLikeLine field is
   * cleared before that step.
   */
  private View view_relativeLikeLine;

  /**
   * Plays the same role as view_relativeLikeLine, for the send-comment view.
   */
  private View view_textSendComment;

  @UiThread
  public WallPostDetailToolbarFragment_ViewBinding(final WallPostDetailToolbarFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener: the view is found once,
    // cast for the field, then stored and given the listener.
    View view;
    // Each required lookup throws if the id is missing under source or if the view is not of the
    // given class; the quoted text names the field in that error.
    target.textCaption = Utils.findRequiredViewAsType(source, R.id.textCaption, "field 'textCaption'", TextView.class);
    target.relativePosterUser = Utils.findRequiredViewAsType(source, R.id.relativePosterUser, "field 'relativePosterUser'", RelativeLayout.class);
    target.imageAvatar = Utils.findRequiredViewAsType(source, R.id.imageAvatar, "field 'imageAvatar'", ImageView.class);
    target.textFullName = Utils.findRequiredViewAsType(source, R.id.textFullName, "field 'textFullName'", TextView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
    target.textCompany = Utils.findRequiredViewAsType(source, R.id.textCompany, "field 'textCompany'", TextView.class);
    target.imageMoreDots = Utils.findRequiredViewAsType(source, R.id.imageMoreDots, "field 'imageMoreDots'", ImageView.class);
    target.imagePost = Utils.findRequiredViewAsType(source, R.id.imagePost, "field 'imagePost'", ImageView.class);
    // The description also names the click method, so a missing view reports both the field and
    // the handler that depend on it.
    view = Utils.findRequiredView(source, R.id.relativeLikeLine, "field 'relativeLikeLine' and method 'onRelativeLikeLine'");
    target.relativeLikeLine = Utils.castView(view, R.id.relativeLikeLine, "field 'relativeLikeLine'", RelativeLayout.class);
    view_relativeLikeLine = view;
    // ButterKnife's debouncing listener drops a second click that arrives before it re-enables
    // itself, so a double tap calls onRelativeLikeLine once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRelativeLikeLine();
      }
    });
    target.textLikeCount = Utils.findRequiredViewAsType(source, R.id.textLikeCount, "field 'textLikeCount'", TextView.class);
    target.textLineLikeCount = Utils.findRequiredViewAsType(source, R.id.textLineLikeCount, "field 'textLineLikeCount'", TextView.class);
    target.textCommentCount = Utils.findRequiredViewAsType(source, R.id.textCommentCount, "field 'textCommentCount'", TextView.class);
    // Bound as a plain View, so no cast or type check applies to it.
    target.viewPost = Utils.findRequiredView(source, R.id.viewPost, "field 'viewPost'");
    target.linearLike = Utils.findRequiredViewAsType(source, R.id.linearLike, "field 'linearLike'", LinearLayout.class);
    target.imageLike = Utils.findRequiredViewAsType(source, R.id.imageLike, "field 'imageLike'", ImageView.class);
    target.textLike = Utils.findRequiredViewAsType(source, R.id.textLike, "field 'textLike'", TextView.class);
    target.linearComment = Utils.findRequiredViewAsType(source, R.id.linearComment, "field 'linearComment'", LinearLayout.class);
    target.imageComment = Utils.findRequiredViewAsType(source, R.id.imageComment, "field 'imageComment'", ImageView.class);
    target.textComment = Utils.findRequiredViewAsType(source, R.id.textComment, "field 'textComment'", TextView.class);
    target.textDate = Utils.findRequiredViewAsType(source, R.id.textDate, "field 'textDate'", TextView.class);
    target.textLoadNewComments = Utils.findRequiredViewAsType(source, R.id.textLoadNewComments, "field 'textLoadNewComments'", TextView.class);
    target.frameCommentList = Utils.findRequiredViewAsType(source, R.id.frameCommentList, "field 'frameCommentList'", FrameLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.editCommentInput = Utils.findRequiredViewAsType(source, R.id.editCommentInput, "field 'editCommentInput'", EditText.class);
    target.relativeEditInput = Utils.findRequiredViewAsType(source, R.id.relativeEditInput, "field 'relativeEditInput'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.textSendComment, "field 'textSendComment' and method 'onTextSendCommentClick'");
    target.textSendComment = Utils.castView(view, R.id.textSendComment, "field 'textSendComment'", TextView.class);
    view_textSendComment = view;
    // Debounced like the like line, so a double tap on send calls onTextSendCommentClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextSendCommentClick();
      }
    });
    target.srlPostDetail = Utils.findRequiredViewAsType(source, R.id.srlPostDetail, "field 'srlPostDetail'", SwipeRefreshLayout.class);
    target.multiStateFrameLayoutPostDetail = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayoutPostDetail, "field 'multiStateFrameLayoutPostDetail'", MultiStateFrameLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared first; a second call then finds null and
    // throws instead of nulling the fields of an unbound fragment.
    WallPostDetailToolbarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textCaption = null;
    target.relativePosterUser = null;
    target.imageAvatar = null;
    target.textFullName = null;
    target.textTitle = null;
    target.textCompany = null;
    target.imageMoreDots = null;
    target.imagePost = null;
    target.relativeLikeLine = null;
    target.textLikeCount = null;
    target.textLineLikeCount = null;
    target.textCommentCount = null;
    target.viewPost = null;
    target.linearLike = null;
    target.imageLike = null;
    target.textLike = null;
    target.linearComment = null;
    target.imageComment = null;
    target.textComment = null;
    target.textDate = null;
    target.textLoadNewComments = null;
    target.frameCommentList = null;
    target.nestedScrollView = null;
    target.editCommentInput = null;
    target.relativeEditInput = null;
    target.textSendComment = null;
    target.srlPostDetail = null;
    target.multiStateFrameLayoutPostDetail = null;

    // The anonymous listeners hold the fragment, so clearing them stops these views from keeping
    // the fragment reachable after unbind.
    view_relativeLikeLine.setOnClickListener(null);
    view_relativeLikeLine = null;
    view_textSendComment.setOnClickListener(null);
    view_textSendComment = null;
  }
}
