/*
 * Binds the thirteen views of the rewards login screen to fields of RewardsLoginFragment on top of
 * the bindings that RewardsBaseFragment_ViewBinding makes, and clears them again in unbind. The
 * screen covers email and password entry, a progress bar, error messages and a student switch with
 * its own title, subtitle and error text.
 */
package com.ixmerex.fan.app.fragment.rewards;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.internal.Utils;

import com.ixmerex.fan.app.R;
import com.google.android.material.textfield.TextInputEditText;

public class RewardsLoginFragment_ViewBinding extends RewardsBaseFragment_ViewBinding {
  private RewardsLoginFragment target;

  @UiThread
  public RewardsLoginFragment_ViewBinding(RewardsLoginFragment target, View source) {
    // The base fields are bound first, so they already exist when the login fields are filled.
    super(target, source);

    this.target = target;

    // Every lookup here is required: a missing id or a view of another type throws, with the
    // quoted text naming the field.
    target.invalidEmailOrPassword = Utils.findRequiredViewAsType(source, R.id.rewards_invalid_email_password, "field 'invalidEmailOrPassword'", TextView.class);
    // The layout must use TextInputEditText for both entry fields, or the type check fails.
    target.emailEntry = Utils.findRequiredViewAsType(source, R.id.email_entry, "field 'emailEntry'", TextInputEditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.errorContainer = Utils.findRequiredViewAsType(source, R.id.error_container, "field 'errorContainer'", LinearLayout.class);
    target.isAStudentContainer = Utils.findRequiredViewAsType(source, R.id.is_a_student_container, "field 'isAStudentContainer'", RelativeLayout.class);
    target.isAStudentTitle = Utils.findRequiredViewAsType(source, R.id.is_a_student_title, "field 'isAStudentTitle'", TextView.class);
    target.isAStudentSecondaryTitle = Utils.findRequiredViewAsType(source, R.id.is_a_student_secondary_title, "field 'isAStudentSecondaryTitle'", TextView.class);
    // The student switch must be a SwitchCompat in the layout for this cast to succeed.
    target.isAStudentSwitch = Utils.findRequiredViewAsType(source, R.id.is_a_student_switch, "field 'isAStudentSwitch'", SwitchCompat.class);
    target.isAStudentError = Utils.findRequiredViewAsType(source, R.id.is_a_student_error, "field 'isAStudentError'", TextView.class);
    target.passwordEntry = Utils.findRequiredViewAsType(source, R.id.password_entry, "field 'passwordEntry'", TextInputEditText.class);
    target.errorAlreadyCreated = Utils.findRequiredViewAsType(source, R.id.error_message_already_created, "field 'errorAlreadyCreated'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
  }

  @Override
  public void unbind() {
    RewardsLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind call throws instead of clearing the fields
    // twice.
    this.target = null;

    // Each view is set to null so the fragment no longer holds views from the destroyed layout.
    target.invalidEmailOrPassword = null;
    target.emailEntry = null;
    target.progressBar = null;
    target.errorContainer = null;
    target.isAStudentContainer = null;
    target.isAStudentTitle = null;
    target.isAStudentSecondaryTitle = null;
    target.isAStudentSwitch = null;
    target.isAStudentError = null;
    target.passwordEntry = null;
    target.errorAlreadyCreated = null;
    target.title = null;
    target.message = null;

    // The base bindings are cleared last, after this level's fields.
    super.unbind();
  }
}
