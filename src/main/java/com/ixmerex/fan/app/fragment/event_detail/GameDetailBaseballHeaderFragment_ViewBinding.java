/*
 * Connects a GameDetailBaseballHeaderFragment to the views of its inflated layout and later
 * disconnects them. The constructor first lets the base header binding fill the inherited fields,
 * then looks up each baseball view by id and assigns it to the fragment. unbind clears those
 * fields and then calls the base unbind, so the base fields are released last. A second unbind
 * throws instead of running twice.
 */
package com.ixmerex.fan.app.fragment.event_detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.widget.BaseballDiamondView;

public class GameDetailBaseballHeaderFragment_ViewBinding extends GameDetailBaseHeaderFragment_ViewBinding {
  /**
   * Held so unbind can reach the fragment, and set to null on unbind to mark this binding as used.
   */
  private GameDetailBaseballHeaderFragment target;

  @UiThread
  public GameDetailBaseballHeaderFragment_ViewBinding(GameDetailBaseballHeaderFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws if the id is missing from the layout or the view has another
    // type, so none of these fields ends up null.
    target.leftBatterOrPitcher = Utils.findRequiredViewAsType(source, R.id.leftBatterOrPitcher, "field 'leftBatterOrPitcher'", TextView.class);
    target.inningIcon = Utils.findRequiredViewAsType(source, R.id.inningIcon, "field 'inningIcon'", ImageView.class);
    target.inning = Utils.findRequiredViewAsType(source, R.id.inning, "field 'inning'", TextView.class);
    target.inningContainer = Utils.findRequiredViewAsType(source, R.id.inningContainer, "field 'inningContainer'", LinearLayout.class);
    target.baseDiamond = Utils.findRequiredViewAsType(source, R.id.baseDiamond, "field 'baseDiamond'", BaseballDiamondView.class);
    target.outsIcons = Utils.findRequiredViewAsType(source, R.id.outsIcons, "field 'outsIcons'", LinearLayout.class);
    target.outsContainer = Utils.findRequiredViewAsType(source, R.id.outsContainer, "field 'outsContainer'", LinearLayout.class);
    target.rightBatterOrPitcher = Utils.findRequiredViewAsType(source, R.id.rightBatterOrPitcher, "field 'rightBatterOrPitcher'", TextView.class);
    // Only a plain View is needed here, so no type check is made.
    target.ballsStrikesOutContainer = Utils.findRequiredView(source, R.id.ballsStrikesOutContainer, "field 'ballsStrikesOutContainer'");
    // The list keeps outs1, outs2 and outs3 in the order setupOuts fills them. Each lookup is
    // required, so no entry is filtered out and the list always holds three icons.
    target.outs = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.outs1, "field 'outs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.outs2, "field 'outs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.outs3, "field 'outs'", ImageView.class));
    target.strikes = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.strikes1, "field 'strikes'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.strikes2, "field 'strikes'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.strikes3, "field 'strikes'", ImageView.class));
    // Four entries, matching the cap of four in setupBalls.
    target.balls = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.balls1, "field 'balls'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.balls2, "field 'balls'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.balls3, "field 'balls'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.balls4, "field 'balls'", ImageView.class));
  }

  @Override
  public void unbind() {
    GameDetailBaseballHeaderFragment target = this.target;
    // Stops a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftBatterOrPitcher = null;
    target.inningIcon = null;
    target.inning = null;
    target.inningContainer = null;
    target.baseDiamond = null;
    target.outsIcons = null;
    target.outsContainer = null;
    target.rightBatterOrPitcher = null;
    target.ballsStrikesOutContainer = null;
    target.outs = null;
    target.strikes = null;
    target.balls = null;

    // Called last, so the subclass fields are cleared before the base fields.
    super.unbind();
  }
}
