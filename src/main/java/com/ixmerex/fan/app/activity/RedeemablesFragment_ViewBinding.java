/*
 * Connects RedeemablesFragment's promotionsList and noPromotions to their views after the base
 * class binds its own, and on unbind clears both before the base class clears its own.
 */
package com.ixmerex.fan.app.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ixmerex.fan.app.R;

public class RedeemablesFragment_ViewBinding extends BaseActivity_ViewBinding {
  private RedeemablesFragment target;

  @UiThread
  public RedeemablesFragment_ViewBinding(RedeemablesFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws when its id is missing or belongs to another view type.
    target.promotionsList = Utils.findRequiredViewAsType(source, R.id.promotionsList, "field 'promotionsList'", RecyclerView.class);
    target.noPromotions = Utils.findRequiredViewAsType(source, R.id.noPromotions, "field 'noPromotions'", TextView.class);
  }

  @Override
  public void unbind() {
    RedeemablesFragment target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.promotionsList = null;
    target.noPromotions = null;

    super.unbind();
  }
}
