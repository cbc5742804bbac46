/*
 * Binds the description text view of RewardsRedemptionConfirmFragment on top of the base bindings,
 * and clears it on unbind. A repeated unbind throws.
 */
package com.ixmerex.fan.app.fragment.rewards;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ixmerex.fan.app.R;

public class RewardsRedemptionConfirmFragment_ViewBinding extends RewardsBaseFragment_ViewBinding {
  private RewardsRedemptionConfirmFragment target;

  @UiThread
  public RewardsRedemptionConfirmFragment_ViewBinding(RewardsRedemptionConfirmFragment target, View source) {
    super(target, source);

    this.target = target;

    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
  }

  @Override
  public void unbind() {
    RewardsRedemptionConfirmFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.description = null;

    super.unbind();
  }
}
