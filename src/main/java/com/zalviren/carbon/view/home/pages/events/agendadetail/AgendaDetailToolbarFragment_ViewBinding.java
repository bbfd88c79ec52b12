/*
 * Binds the session screen's views into the fragment's fields and releases them again. The
 * constructor looks up each view by id in the source view. unbind clears the fields, after which
 * this binding cannot be used again.
 */
package com.zalviren.carbon.view.home.pages.events.agendadetail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zalviren.carbon.R;
import com.drarerex.frame.provider.widget.DynamicViewPager;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

/**
 * Binds the session screen's title, stream buttons, tabs, pager and state layout from its layout.
 */
public final class AgendaDetailToolbarFragment_ViewBinding implements Unbinder {
  private AgendaDetailToolbarFragment target;

  @UiThread
  public AgendaDetailToolbarFragment_ViewBinding(AgendaDetailToolbarFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is missing or the view
    // has another type, so the layout must hold all nine views.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
    target.textWatchOnDesktop = Utils.findRequiredViewAsType(source, R.id.textWatchOnDesktop, "field 'textWatchOnDesktop'", TextView.class);
    target.textJoinLiveStream = Utils.findRequiredViewAsType(source, R.id.textJoinLiveStream, "field 'textJoinLiveStream'", TextView.class);
    target.textViewRecording = Utils.findRequiredViewAsType(source, R.id.textViewRecording, "field 'textViewRecording'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    // This view and viewStreamNest stay plain Views, so no type check applies to them.
    target.viewTabContainer = Utils.findRequiredView(source, R.id.viewTabContainer, "field 'viewTabContainer'");
    target.viewPagerTabs = Utils.findRequiredViewAsType(source, R.id.viewPagerTabs, "field 'viewPagerTabs'", DynamicViewPager.class);
    target.viewStreamNest = Utils.findRequiredView(source, R.id.viewStreamNest, "field 'viewStreamNest'");
    target.multiStateFrameLayoutAgendaDetail = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayoutAgendaDetail, "field 'multiStateFrameLayoutAgendaDetail'", MultiStateFrameLayout.class);
  }

  @Override
  public void unbind() {
    AgendaDetailToolbarFragment target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the fragment drop its references to the old views.
    target.textTitle = null;
    target.textWatchOnDesktop = null;
    target.textJoinLiveStream = null;
    target.textViewRecording = null;
    target.tabLayout = null;
    target.viewTabContainer = null;
    target.viewPagerTabs = null;
    target.viewStreamNest = null;
    target.multiStateFrameLayoutAgendaDetail = null;
  }
}
