/*
 * Binds the rewards user profile fragment's view fields to views found in an inflated layout, and
 * releases them again. The constructor looks up each view by id, checks its class and stores it in
 * the matching target field. unbind nulls those same fields and drops the target, so each binding
 * can be unbound only once.
 */
package com.ixmerex.fan.app.fragment.rewards;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmerex.fan.app.R;

/**
 * Holds the fragment until unbind runs; a null here marks the bindings as already cleared.
 */
public class RewardsUserProfileFragment_ViewBinding implements Unbinder {
  private RewardsUserProfileFragment target;

  @UiThread
  public RewardsUserProfileFragment_ViewBinding(RewardsUserProfileFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from source or the view is not of
    // the given class, so a layout missing any of these views cannot be bound at all.
    target.invalidFirstName = Utils.findRequiredViewAsType(source, R.id.rewards_invalid_first_name, "field 'invalidFirstName'", TextView.class);
    target.firstNameEntry = Utils.findRequiredViewAsType(source, R.id.first_name_entry, "field 'firstNameEntry'", EditText.class);
    target.invalidLastName = Utils.findRequiredViewAsType(source, R.id.rewards_invalid_last_name, "field 'invalidLastName'", TextView.class);
    target.lastNameEntry = Utils.findRequiredViewAsType(source, R.id.last_name_entry, "field 'lastNameEntry'", EditText.class);
    target.invalidUsername = Utils.findRequiredViewAsType(source, R.id.rewards_invalid_username, "field 'invalidUsername'", TextView.class);
    target.userNameEntry = Utils.findRequiredViewAsType(source, R.id.username_entry, "field 'userNameEntry'", EditText.class);
    target.categoryContainer = Utils.findRequiredViewAsType(source, R.id.categories_containers, "field 'categoryContainer'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.errorContainer = Utils.findRequiredViewAsType(source, R.id.error_container, "field 'errorContainer'", LinearLayout.class);
    target.phoneNumberEntry = Utils.findRequiredViewAsType(source, R.id.phone_number_entry, "field 'phoneNumberEntry'", EditText.class);
    target.invalidPhoneNumber = Utils.findRequiredViewAsType(source, R.id.rewards_invalid_phone_number, "field 'invalidPhoneNumber'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.skipForNow = Utils.findRequiredViewAsType(source, R.id.skip_for_now, "field 'skipForNow'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardsUserProfileFragment target = this.target;
    // A second unbind throws here instead of passing silently, because the first call already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled in turn, so the fragment keeps no reference to
    // these views after unbinding.
    target.invalidFirstName = null;
    target.firstNameEntry = null;
    target.invalidLastName = null;
    target.lastNameEntry = null;
    target.invalidUsername = null;
    target.userNameEntry = null;
    target.categoryContainer = null;
    target.progressBar = null;
    target.errorContainer = null;
    target.phoneNumberEntry = null;
    target.invalidPhoneNumber = null;
    target.scrollView = null;
    target.skipForNow = null;
  }
}
