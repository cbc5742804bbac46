/*
 * Binds and unbinds HomeEventFragment's progress bar and events list, on top of the base binding
 * for BaseFragment.
 */
package com.ixmerex.fan.app.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ixmerex.fan.app.R;

public class HomeEventFragment_ViewBinding extends BaseFragment_ViewBinding {
  private HomeEventFragment target;

  @UiThread
  public HomeEventFragment_ViewBinding(HomeEventFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails with an exception naming the field when the view is missing or of another
    // type.
    target.eventsListProgressBar = Utils.findRequiredViewAsType(source, R.id.eventsListProgressBar, "field 'eventsListProgressBar'", ProgressBar.class);
    target.eventsList = Utils.findRequiredViewAsType(source, R.id.eventsList, "field 'eventsList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Clears this level's fields first, then lets the base class clear its own target, so a second
    // unbind throws here.
    HomeEventFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eventsListProgressBar = null;
    target.eventsList = null;

    super.unbind();
  }
}
