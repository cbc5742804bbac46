/*
 * Binds the forgot-password screen's email field, progress bar and error text into an
 * AccountForgotFragment, on top of the views shared through RewardsBaseFragment_ViewBinding.
 * unbind clears these fields and then calls the base unbind.
 */
package com.ixmerex.fan.app.fragment.rewards;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ixmerex.fan.app.R;
import com.google.android.material.textfield.TextInputEditText;

public class AccountForgotFragment_ViewBinding extends RewardsBaseFragment_ViewBinding {
  private AccountForgotFragment target;

  @UiThread
  public AccountForgotFragment_ViewBinding(AccountForgotFragment target, View source) {
    // The base constructor runs first, so the shared views are bound before these three.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view has another
    // type.
    target.emailEntry = Utils.findRequiredViewAsType(source, R.id.email_entry, "field 'emailEntry'", TextInputEditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.errorMessage = Utils.findRequiredViewAsType(source, R.id.error_message, "field 'errorMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    AccountForgotFragment target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailEntry = null;
    target.progressBar = null;
    target.errorMessage = null;

    super.unbind();
  }
}
