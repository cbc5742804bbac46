/*
 * Looks up the nine header views of a GameDetailBaseHeaderFragment by id as optional views, so an
 * id absent from the layout leaves its field null instead of failing. The fragment's null checks
 * depend on this. Unbind nulls the same nine fields and throws if it is called a second time.
 */
package com.ixmerex.fan.app.fragment.event_detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmerex.fan.app.R;

public class GameDetailBaseHeaderFragment_ViewBinding implements Unbinder {
  private GameDetailBaseHeaderFragment target;

  /**
   * No click listeners are installed here, so unbind has only fields to clear.
   */
  @UiThread
  public GameDetailBaseHeaderFragment_ViewBinding(GameDetailBaseHeaderFragment target,
      View source) {
    this.target = target;

    target.leftScore = Utils.findOptionalViewAsType(source, R.id.leftScore, "field 'leftScore'", TextView.class);
    target.rightScore = Utils.findOptionalViewAsType(source, R.id.rightScore, "field 'rightScore'", TextView.class);
    target.leftLogo = Utils.findOptionalViewAsType(source, R.id.leftLogo, "field 'leftLogo'", ImageView.class);
    target.rightLogo = Utils.findOptionalViewAsType(source, R.id.rightLogo, "field 'rightLogo'", ImageView.class);
    target.vs = Utils.findOptionalViewAsType(source, R.id.vs, "field 'vs'", TextView.class);
    target.period = Utils.findOptionalViewAsType(source, R.id.period, "field 'period'", TextView.class);
    target.clock = Utils.findOptionalViewAsType(source, R.id.clock, "field 'clock'", TextView.class);
    target.rightTeamName = Utils.findOptionalViewAsType(source, R.id.rightTeamName, "field 'rightTeamName'", TextView.class);
    target.leftTeamName = Utils.findOptionalViewAsType(source, R.id.leftTeamName, "field 'leftTeamName'", TextView.class);
  }

  /**
   * Subclasses that override unbind must call this version.
   */
  @CallSuper
  @Override
  public void unbind() {
    GameDetailBaseHeaderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftScore = null;
    target.rightScore = null;
    target.leftLogo = null;
    target.rightLogo = null;
    target.vs = null;
    target.period = null;
    target.clock = null;
    target.rightTeamName = null;
    target.leftTeamName = null;
  }
}
