/*
 * Binds pointsMessage for RewardsRedemptionSuccessFragment by resource id on top of the base
 * bindings. unbind clears it and throws if called twice.
 */
package com.ixmerex.fan.app.fragment.rewards;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ixmerex.fan.app.R;

public class RewardsRedemptionSuccessFragment_ViewBinding extends RewardsBaseFragment_ViewBinding {
  private RewardsRedemptionSuccessFragment target;

  @UiThread
  public RewardsRedemptionSuccessFragment_ViewBinding(RewardsRedemptionSuccessFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.pointsMessage = Utils.findRequiredViewAsType(source, R.id.points_spent_message, "field 'pointsMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    RewardsRedemptionSuccessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pointsMessage = null;

    super.unbind();
  }
}
