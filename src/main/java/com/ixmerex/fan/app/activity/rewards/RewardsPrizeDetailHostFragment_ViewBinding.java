/*
 * Binds the prize detail host's two optional toolbar views and nulls them again on unbind.
 */
package com.ixmerex.fan.app.activity.rewards;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.widget.FanxToolbar;

public class RewardsPrizeDetailHostFragment_ViewBinding implements Unbinder {
  private RewardsPrizeDetailHostFragment target;

  @UiThread
  public RewardsPrizeDetailHostFragment_ViewBinding(RewardsPrizeDetailHostFragment target,
      View source) {
    this.target = target;

    // Both lookups are optional, so a layout lacking either id leaves that field null instead of
    // failing.
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", FanxToolbar.class);
    target.toolbarRightText = Utils.findOptionalViewAsType(source, R.id.toolbar_right_text, "field 'toolbarRightText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardsPrizeDetailHostFragment target = this.target;
    // Guards against unbinding twice: the second call throws because the target was already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarRightText = null;
  }
}
