/*
 * Connects the rewards home host's view fields to views in its inflated layout and clears them
 * again on unbind. The target is held until unbind so that the clearing can happen exactly once.
 */
package com.ixmerex.fan.app.activity.rewards;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.widget.FanxToolbar;

public class RewardsHomeHostFragment_ViewBinding implements Unbinder {
  private RewardsHomeHostFragment target;

  @UiThread
  public RewardsHomeHostFragment_ViewBinding(RewardsHomeHostFragment target, View source) {
    this.target = target;

    // Optional lookups leave a field null when the layout has no view with that id, which is why
    // the host null-checks them. The string names the field in any error raised for a wrong view
    // type.
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", FanxToolbar.class);
    target.toolbarTitleText = Utils.findOptionalViewAsType(source, R.id.toolbar_title_text, "field 'toolbarTitleText'", TextView.class);
    target.toolbarRightText = Utils.findOptionalViewAsType(source, R.id.toolbar_right_text, "field 'toolbarRightText'", TextView.class);
    // The progress bar is required, so binding throws on a layout without it.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.toolbarOptions = Utils.findOptionalViewAsType(source, R.id.toolbar_options, "field 'toolbarOptions'", ImageView.class);
    target.mediaPlayerButton = Utils.findOptionalViewAsType(source, R.id.mediaPlayerButton, "field 'mediaPlayerButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardsHomeHostFragment target = this.target;
    // A second unbind finds the target already cleared and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitleText = null;
    target.toolbarRightText = null;
    target.progressBar = null;
    target.toolbarOptions = null;
    target.mediaPlayerButton = null;
  }
}
