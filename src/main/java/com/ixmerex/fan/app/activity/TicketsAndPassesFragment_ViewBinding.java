/*
 * Binds TicketsAndPassesFragment's view fields using ButterKnife. The constructor looks up each
 * view by id in source and assigns it. unbind clears them again and may run only once per binding.
 */
package com.ixmerex.fan.app.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.widget.FanxToolbar;

public class TicketsAndPassesFragment_ViewBinding implements Unbinder {
  private TicketsAndPassesFragment target;

  @UiThread
  public TicketsAndPassesFragment_ViewBinding(TicketsAndPassesFragment target, View source) {
    this.target = target;

    // The toolbar is optional and stays null if the layout lacks it; the four containers are
    // required, and ButterKnife throws if one is missing.
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", FanxToolbar.class);
    target.ticketmasterContainer = Utils.findRequiredViewAsType(source, R.id.ticketmaster_container, "field 'ticketmasterContainer'", LinearLayout.class);
    target.flashSeatsContainer = Utils.findRequiredViewAsType(source, R.id.flash_seats_container, "field 'flashSeatsContainer'", LinearLayout.class);
    target.homeTownTicketingContainer = Utils.findRequiredViewAsType(source, R.id.home_town_ticketing_container, "field 'homeTownTicketingContainer'", LinearLayout.class);
    target.paciolanTicketingContainer = Utils.findRequiredViewAsType(source, R.id.paciolan_ticketing_container, "field 'paciolanTicketingContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TicketsAndPassesFragment target = this.target;
    // A second unbind fails here, because the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ticketmasterContainer = null;
    target.flashSeatsContainer = null;
    target.homeTownTicketingContainer = null;
    target.paciolanTicketingContainer = null;
  }
}
