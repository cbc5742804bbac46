/*
 * Connects RewardsHistoryFragment to its inflated view. The constructor looks up three required
 * views and stores them in the fragment's fields, then gives each of three check-in views a
 * debouncing click listener that calls checkInButton. unbind undoes all of this and may run only
 * once for each binding.
 */
package com.ixmerex.fan.app.fragment.rewards;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmerex.fan.app.R;

public class RewardsHistoryFragment_ViewBinding implements Unbinder {
  private RewardsHistoryFragment target;

  /**
   * Kept so that unbind can remove this view's listener.
   */
  private View view7f0a04dd;

  private View view7f0a04df;

  private View view7f0a04e1;

  @UiThread
  public RewardsHistoryFragment_ViewBinding(final RewardsHistoryFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.gameTime = Utils.findRequiredViewAsType(source, R.id.rewards_game_time, "field 'gameTime'", TextView.class);
    target.historyList = Utils.findRequiredViewAsType(source, R.id.rewards_history_list, "field 'historyList'", RecyclerView.class);
    target.pointsSummary = Utils.findRequiredViewAsType(source, R.id.rewards_history_points_summary, "field 'pointsSummary'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rewards_check_in, "method 'checkInButton'");
    view7f0a04dd = view;
    // Debouncing listeners ignore a click that follows another one too closely, so quick taps on
    // the button, icon and text run checkInButton only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkInButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.rewards_check_in_icon, "method 'checkInButton'");
    view7f0a04df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkInButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.rewards_check_in_text, "method 'checkInButton'");
    view7f0a04e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkInButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardsHistoryFragment target = this.target;
    // A second unbind call fails here, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gameTime = null;
    target.historyList = null;
    target.pointsSummary = null;

    // Each listener is removed before the view is released, so the views no longer hold a path
    // back to the fragment.
    view7f0a04dd.setOnClickListener(null);
    view7f0a04dd = null;
    view7f0a04df.setOnClickListener(null);
    view7f0a04df = null;
    view7f0a04e1.setOnClickListener(null);
    view7f0a04e1 = null;
  }
}
