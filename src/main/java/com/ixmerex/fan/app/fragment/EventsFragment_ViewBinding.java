/*
 * Connects an EventsFragment's list, empty-state, ad, toolbar, filter and progress views to its
 * fields on top of the bindings of BaseFragment_ViewBinding. Construction binds the base fields
 * first and then this fragment's own. unbind runs in reverse: it clears its own fields and then
 * lets the base class clear its fields. A missing id or a wrong view type makes a lookup throw
 * during construction.
 */
package com.ixmerex.fan.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.widget.DFPAd;
import com.ixmerex.fan.app.widget.FanxToolbar;
import com.ixmerex.fan.app.widget.StaticAd;

public class EventsFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Kept separately from the base binding's target so that each level has its own one-shot unbind
   * check.
   */
  private EventsFragment target;

  @UiThread
  public EventsFragment_ViewBinding(EventsFragment target, View source) {
    // The base class binds its fields first. A failure there stops the binding before any field
    // below is set.
    super(target, source);

    this.target = target;

    target.eventsList = Utils.findRequiredViewAsType(source, R.id.eventsList, "field 'eventsList'", RecyclerView.class);
    // Bound as a plain View with no type cast, so any widget with this id is accepted.
    target.noEvents = Utils.findRequiredView(source, R.id.noEvents, "field 'noEvents'");
    target.staticAd = Utils.findRequiredViewAsType(source, R.id.eventStaticAd, "field 'staticAd'", StaticAd.class);
    target.dfpContainer = Utils.findRequiredViewAsType(source, R.id.eventDfpAd, "field 'dfpContainer'", DFPAd.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", RelativeLayout.class);
    target.noEventsText = Utils.findRequiredViewAsType(source, R.id.noEventsText, "field 'noEventsText'", TextView.class);
    target.messageTitle = Utils.findRequiredViewAsType(source, R.id.messageTitle, "field 'messageTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", FanxToolbar.class);
    target.filter = Utils.findRequiredViewAsType(source, R.id.filter_menu, "field 'filter'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    EventsFragment target = this.target;
    // Rejects a second unbind. Without this check the base class's unbind would run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eventsList = null;
    target.noEvents = null;
    target.staticAd = null;
    target.dfpContainer = null;
    target.adContainer = null;
    target.noEventsText = null;
    target.messageTitle = null;
    target.toolbar = null;
    target.filter = null;
    target.progressBar = null;

    // Called last, after this level's fields are null, which mirrors the constructor's order in
    // reverse.
    super.unbind();
  }
}
