/*
 * Connects a GameDetailTabStatsFragment to the views of its layout. These are the empty-state
 * panel and its texts, the stats containers, the progress bar, the scroll view, the away stats
 * panel and button, and the date status message. The constructor also sets a click listener on the
 * away stats button that calls clickAwayStatsButton, and keeps that view so unbind can remove the
 * listener. unbind throws if called twice, clears the fields, detaches the listener and then runs
 * the base fragment unbind.
 */
package com.ixmerex.fan.app.fragment.event_detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.fragment.BaseFragment_ViewBinding;
import com.ixmerex.fan.app.widget.StickyScrollView;

public class GameDetailTabStatsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private GameDetailTabStatsFragment target;

  /**
   * A separate reference to the button, kept so unbind can detach the listener after the
   * fragment's own field has been set to null.
   */
  private View awayStatsButtonView;

  @UiThread
  public GameDetailTabStatsFragment_ViewBinding(final GameDetailTabStatsFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.noStats = Utils.findRequiredViewAsType(source, R.id.noStats, "field 'noStats'", RelativeLayout.class);
    target.gameStart = Utils.findRequiredViewAsType(source, R.id.gameStart, "field 'gameStart'", TextView.class);
    target.dateTime = Utils.findRequiredViewAsType(source, R.id.dateTime, "field 'dateTime'", TextView.class);
    target.checkLater = Utils.findRequiredViewAsType(source, R.id.checkLater, "field 'checkLater'", TextView.class);
    target.gameStats = Utils.findRequiredViewAsType(source, R.id.gameStats, "field 'gameStats'", LinearLayout.class);
    target.statsLayout = Utils.findRequiredViewAsType(source, R.id.statsLayout, "field 'statsLayout'", LinearLayout.class);
    target.loadingProgressBar = Utils.findRequiredViewAsType(source, R.id.loadingProgressBar, "field 'loadingProgressBar'", ProgressBar.class);
    target.statsScroll = Utils.findRequiredViewAsType(source, R.id.statsScroll, "field 'statsScroll'", StickyScrollView.class);
    target.awayStats = Utils.findRequiredViewAsType(source, R.id.awayStats, "field 'awayStats'", RelativeLayout.class);
    // One lookup serves both the field and the click method, which is why the error message names
    // both.
    View view = Utils.findRequiredView(source, R.id.awayStatsButton, "field 'awayStatsButton' and method 'clickAwayStatsButton'");
    // castView type-checks the view already found, so the button is looked up only once.
    target.awayStatsButton = Utils.castView(view, R.id.awayStatsButton, "field 'awayStatsButton'", TextView.class);
    awayStatsButtonView = view;
    // The debouncing listener ignores repeat clicks that arrive before the previous click has been
    // handled, so a quick double tap calls clickAwayStatsButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickAwayStatsButton();
      }
    });
    target.dateStatusMessage = Utils.findRequiredViewAsType(source, R.id.dateStatusMessage, "field 'dateStatusMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    GameDetailTabStatsFragment target = this.target;
    // Stops a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noStats = null;
    target.gameStart = null;
    target.dateTime = null;
    target.checkLater = null;
    target.gameStats = null;
    target.statsLayout = null;
    target.loadingProgressBar = null;
    target.statsScroll = null;
    target.awayStats = null;
    target.awayStatsButton = null;
    target.dateStatusMessage = null;

    // Removing the listener stops the button from holding a reference to the fragment through it.
    awayStatsButtonView.setOnClickListener(null);
    awayStatsButtonView = null;

    super.unbind();
  }
}
