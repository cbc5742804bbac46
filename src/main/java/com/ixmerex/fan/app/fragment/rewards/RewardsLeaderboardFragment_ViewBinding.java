/*
 * Connects RewardsLeaderboardFragment's leaderboard field to its RecyclerView when built and
 * clears it again on unbind.
 */
package com.ixmerex.fan.app.fragment.rewards;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmerex.fan.app.R;

/**
 * Binds the leaderboard list of RewardsLeaderboardFragment.
 */
public class RewardsLeaderboardFragment_ViewBinding implements Unbinder {
  private RewardsLeaderboardFragment target;

  @UiThread
  public RewardsLeaderboardFragment_ViewBinding(RewardsLeaderboardFragment target, View source) {
    this.target = target;

    // Throws when the view is missing or is not a RecyclerView.
    target.leaderboard = Utils.findRequiredViewAsType(source, R.id.rewards_leaderboard_recyclerview, "field 'leaderboard'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardsLeaderboardFragment target = this.target;
    // A second unbind throws, because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared first; the local copy is then used to null the field.
    this.target = null;

    target.leaderboard = null;
  }
}
