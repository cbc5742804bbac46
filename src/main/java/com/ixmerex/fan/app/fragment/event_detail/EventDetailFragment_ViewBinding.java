/*
 * Binds EventDetailFragment's tab pager, tab strip, header frame, progress bar and two ad views on
 * top of the bindings its superclass makes, and clears them again on unbind.
 */
package com.ixmerex.fan.app.fragment.event_detail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.fragment.BaseFragment_ViewBinding;
import com.ixmerex.fan.app.widget.CustomViewPager;
import com.ixmerex.fan.app.widget.DFPAd;
import com.ixmerex.fan.app.widget.StaticAd;

public class EventDetailFragment_ViewBinding extends BaseFragment_ViewBinding {
  private EventDetailFragment target;

  @UiThread
  public EventDetailFragment_ViewBinding(EventDetailFragment target, View source) {
    // The superclass binds its own fields first. This class then fills only the subclass fields.
    super(target, source);

    this.target = target;

    // Each lookup fails at bind time if the id is absent or the view has a different type.
    target.tabsGameDetailViewPager = Utils.findRequiredViewAsType(source, R.id.tabs_game_detail_view_pager, "field 'tabsGameDetailViewPager'", CustomViewPager.class);
    target.tabGameDetail = Utils.findRequiredViewAsType(source, R.id.tabs_game_detail, "field 'tabGameDetail'", TabLayout.class);
    target.gameDetailHeader = Utils.findRequiredViewAsType(source, R.id.gameDetailHeader, "field 'gameDetailHeader'", FrameLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.detailStaticAd, "field 'adContainer'", StaticAd.class);
    target.dfpAd = Utils.findRequiredViewAsType(source, R.id.detailDfpAd, "field 'dfpAd'", DFPAd.class);
  }

  @Override
  public void unbind() {
    EventDetailFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabsGameDetailViewPager = null;
    target.tabGameDetail = null;
    target.gameDetailHeader = null;
    target.progressBar = null;
    target.adContainer = null;
    target.dfpAd = null;

    // Subclass fields are cleared before super.unbind runs. The superclass therefore releases its
    // own fields last, the reverse of the constructor's order.
    super.unbind();
  }
}
