/*
 * Binds the sign-in screen's email and password fields, forgot-password link, progress bar and
 * error text into an AccountSignInFragment, after the base binding fills the shared views. unbind
 * nulls the five fields and then calls the base unbind, which throws if it is called twice.
 */
package com.ixmerex.fan.app.fragment.rewards;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ixmerex.fan.app.R;
import com.google.android.material.textfield.TextInputEditText;

public class AccountSignInFragment_ViewBinding extends RewardsBaseFragment_ViewBinding {
  private AccountSignInFragment target;

  @UiThread
  public AccountSignInFragment_ViewBinding(AccountSignInFragment target, View source) {
    // Runs first, so shared views such as positiveButton exist before these fields are set.
    super(target, source);

    this.target = target;

    // Each lookup throws if its id is missing from source or the view has a different type, so the
    // login layout must be added into source before binding.
    target.emailEntry = Utils.findRequiredViewAsType(source, R.id.email_entry, "field 'emailEntry'", TextInputEditText.class);
    target.passwordEntry = Utils.findRequiredViewAsType(source, R.id.password_entry, "field 'passwordEntry'", TextInputEditText.class);
    target.forgotPassword = Utils.findRequiredViewAsType(source, R.id.forgot_password, "field 'forgotPassword'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.errorMessage = Utils.findRequiredViewAsType(source, R.id.error_message, "field 'errorMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    AccountSignInFragment target = this.target;
    // Guards against a second unbind, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailEntry = null;
    target.passwordEntry = null;
    target.forgotPassword = null;
    target.progressBar = null;
    target.errorMessage = null;

    super.unbind();
  }
}
