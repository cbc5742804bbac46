/*
 * Assigns StatisticFragment's stat and value TextViews from the inflated layout, failing if either
 * id is missing, and unbind() clears them again.
 */
package com.ixmerex.fan.app.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmerex.fan.app.R;

public class StatisticFragment_ViewBinding implements Unbinder {
  private StatisticFragment target;

  @UiThread
  public StatisticFragment_ViewBinding(StatisticFragment target, View source) {
    this.target = target;

    target.stat = Utils.findRequiredViewAsType(source, R.id.stat, "field 'stat'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a repeated unbind throw instead of clearing the fields twice.
    StatisticFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stat = null;
    target.value = null;
  }
}
