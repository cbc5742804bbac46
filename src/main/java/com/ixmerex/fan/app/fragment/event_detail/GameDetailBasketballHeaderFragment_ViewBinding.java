/*
 * Connects a GameDetailBasketballHeaderFragment to the foul count text views and to the foul bonus
 * containers and icons for each side. This happens after the base header binding has filled the
 * shared fields. Every lookup is required, so a layout that lacks one of these ids fails at bind
 * time. unbind nulls the same fields, throws if the binding was already cleared, and then hands
 * off to the base unbind.
 */
package com.ixmerex.fan.app.fragment.event_detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ixmerex.fan.app.R;

public class GameDetailBasketballHeaderFragment_ViewBinding extends GameDetailBaseHeaderFragment_ViewBinding {
  /**
   * Non-null from construction until unbind; the null check in unbind depends on this.
   */
  private GameDetailBasketballHeaderFragment target;

  @UiThread
  public GameDetailBasketballHeaderFragment_ViewBinding(GameDetailBasketballHeaderFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // Each side is bound separately: one total text, one bonus container, and a single and a
    // double bonus icon.
    target.leftTotalFouls = Utils.findRequiredViewAsType(source, R.id.leftTotalFouls, "field 'leftTotalFouls'", TextView.class);
    target.rightTotalFouls = Utils.findRequiredViewAsType(source, R.id.rightTotalFouls, "field 'rightTotalFouls'", TextView.class);
    target.leftFoulBonusContainer = Utils.findRequiredViewAsType(source, R.id.leftFoulBonusContainer, "field 'leftFoulBonusContainer'", LinearLayout.class);
    target.rightFoulBonusContainer = Utils.findRequiredViewAsType(source, R.id.rightFoulBonusContainer, "field 'rightFoulBonusContainer'", LinearLayout.class);
    target.rightFoulBonusSingle = Utils.findRequiredViewAsType(source, R.id.rightFoulBonusSingle, "field 'rightFoulBonusSingle'", ImageView.class);
    target.rightFoulBonusDouble = Utils.findRequiredViewAsType(source, R.id.rightFoulBonusDouble, "field 'rightFoulBonusDouble'", ImageView.class);
    target.leftFoulBonusSingle = Utils.findRequiredViewAsType(source, R.id.leftFoulBonusSingle, "field 'leftFoulBonusSingle'", ImageView.class);
    target.leftFoulBonusDouble = Utils.findRequiredViewAsType(source, R.id.leftFoulBonusDouble, "field 'leftFoulBonusDouble'", ImageView.class);
  }

  @Override
  public void unbind() {
    GameDetailBasketballHeaderFragment target = this.target;
    // Stops a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftTotalFouls = null;
    target.rightTotalFouls = null;
    target.leftFoulBonusContainer = null;
    target.rightFoulBonusContainer = null;
    target.rightFoulBonusSingle = null;
    target.rightFoulBonusDouble = null;
    target.leftFoulBonusSingle = null;
    target.leftFoulBonusDouble = null;

    // The base fields are cleared after these.
    super.unbind();
  }
}
