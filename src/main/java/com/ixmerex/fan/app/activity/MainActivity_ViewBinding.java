/*
 * Binds MainActivity's activity_home_top view from the source view after the base class bindings;
 * the optional lookup leaves it null when the layout lacks that id, and unbind clears it before
 * the base unbind.
 */
package com.ixmerex.fan.app.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ixmerex.fan.app.R;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.activity_home_top = Utils.findOptionalViewAsType(source, R.id.activity_home_top, "field 'activity_home_top'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activity_home_top = null;

    super.unbind();
  }
}
