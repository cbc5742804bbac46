/*
 * Binds only the progress bar into an AccountForgotPendingFragment, after the base binding fills
 * the shared views; unbind clears it and then calls the base unbind.
 */
package com.ixmerex.fan.app.fragment.rewards;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ixmerex.fan.app.R;

public class AccountForgotPendingFragment_ViewBinding extends RewardsBaseFragment_ViewBinding {
  private AccountForgotPendingFragment target;

  @UiThread
  public AccountForgotPendingFragment_ViewBinding(AccountForgotPendingFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws if progressBar is missing from source or is not a ProgressBar.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    AccountForgotPendingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Cleared before super.unbind so that the subclass field goes first, matching the constructor
    // order in reverse.
    target.progressBar = null;

    super.unbind();
  }
}
