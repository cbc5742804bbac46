/*
 * Caches the views of the rewards_login_fragment layout: the email and password inputs with their
 * wrappers and titles, an error area, a student toggle with its texts, a progress bar and a title
 * block. Both inflate methods inflate unattached and then route through bind, which is also the
 * entry point for a tree inflated elsewhere. bind checks the twenty-one children in a fixed order
 * and fails on the first one that is absent, so a layout lacking several of them reports only the
 * earliest in that order. Only when all are found does the private constructor store them, with
 * the RelativeLayout root, in final fields.
 */
package com.ixmerex.fan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmerex.fan.app.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class RewardsLoginFragmentBinding implements ViewBinding {
  /**
   * Top of the inflated tree; bind casts it to RelativeLayout, so a root of another type fails
   * there with ClassCastException rather than later.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound apart from its wrapping TextInputLayout in emailEntryParent; each comes from its own id,
   * so both must exist in the layout.
   */
  @NonNull
  public final TextInputEditText emailEntry;

  @NonNull
  public final TextInputLayout emailEntryParent;

  @NonNull
  public final TextView emailEntryTitle;

  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView errorMessageAlreadyCreated;

  @NonNull
  public final RelativeLayout isAStudentContainer;

  @NonNull
  public final TextView isAStudentError;

  @NonNull
  public final TextView isAStudentSecondaryTitle;

  @NonNull
  public final SwitchCompat isAStudentSwitch;

  @NonNull
  public final TextView isAStudentTitle;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextInputEditText passwordEntry;

  @NonNull
  public final TextInputLayout passwordEntryParent;

  @NonNull
  public final TextView passwordEntryTitle;

  @NonNull
  public final TextView passwordRequirementsText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView rewardsInvalidEmailPassword;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleContainer;

  /**
   * Private, so every instance comes through bind, which has already checked that none of these
   * arguments is null.
   */
  private RewardsLoginFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextInputEditText emailEntry, @NonNull TextInputLayout emailEntryParent,
      @NonNull TextView emailEntryTitle, @NonNull LinearLayout errorContainer,
      @NonNull ImageView errorImage, @NonNull TextView errorMessage,
      @NonNull TextView errorMessageAlreadyCreated, @NonNull RelativeLayout isAStudentContainer,
      @NonNull TextView isAStudentError, @NonNull TextView isAStudentSecondaryTitle,
      @NonNull SwitchCompat isAStudentSwitch, @NonNull TextView isAStudentTitle,
      @NonNull TextView message, @NonNull TextInputEditText passwordEntry,
      @NonNull TextInputLayout passwordEntryParent, @NonNull TextView passwordEntryTitle,
      @NonNull TextView passwordRequirementsText, @NonNull ProgressBar progressBar,
      @NonNull TextView rewardsInvalidEmailPassword, @NonNull TextView title,
      @NonNull LinearLayout titleContainer) {
    this.rootView = rootView;
    this.emailEntry = emailEntry;
    this.emailEntryParent = emailEntryParent;
    this.emailEntryTitle = emailEntryTitle;
    this.errorContainer = errorContainer;
    this.errorImage = errorImage;
    this.errorMessage = errorMessage;
    this.errorMessageAlreadyCreated = errorMessageAlreadyCreated;
    this.isAStudentContainer = isAStudentContainer;
    this.isAStudentError = isAStudentError;
    this.isAStudentSecondaryTitle = isAStudentSecondaryTitle;
    this.isAStudentSwitch = isAStudentSwitch;
    this.isAStudentTitle = isAStudentTitle;
    this.message = message;
    this.passwordEntry = passwordEntry;
    this.passwordEntryParent = passwordEntryParent;
    this.passwordEntryTitle = passwordEntryTitle;
    this.passwordRequirementsText = passwordRequirementsText;
    this.progressBar = progressBar;
    this.rewardsInvalidEmailPassword = rewardsInvalidEmailPassword;
    this.title = title;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * unattached.
   */
  @NonNull
  public static RewardsLoginFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardsLoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation; a given parent only supplies layout params, and
    // the explicit addView below does the attaching. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.rewards_login_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardsLoginFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If error_image is missing, the first four lookups succeed, id is left at R.id.error_image
    // when the break runs, and the sixteen later lookups are skipped.
    missingId: {
      id = R.id.email_entry;
      TextInputEditText emailEntry = ViewBindings.findChildViewById(rootView, id);
      if (emailEntry == null) {
        break missingId;
      }

      id = R.id.email_entry_parent;
      TextInputLayout emailEntryParent = ViewBindings.findChildViewById(rootView, id);
      if (emailEntryParent == null) {
        break missingId;
      }

      id = R.id.email_entry_title;
      TextView emailEntryTitle = ViewBindings.findChildViewById(rootView, id);
      if (emailEntryTitle == null) {
        break missingId;
      }

      id = R.id.error_container;
      LinearLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.error_image;
      ImageView errorImage = ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.error_message_already_created;
      TextView errorMessageAlreadyCreated = ViewBindings.findChildViewById(rootView, id);
      if (errorMessageAlreadyCreated == null) {
        break missingId;
      }

      id = R.id.is_a_student_container;
      RelativeLayout isAStudentContainer = ViewBindings.findChildViewById(rootView, id);
      if (isAStudentContainer == null) {
        break missingId;
      }

      id = R.id.is_a_student_error;
      TextView isAStudentError = ViewBindings.findChildViewById(rootView, id);
      if (isAStudentError == null) {
        break missingId;
      }

      id = R.id.is_a_student_secondary_title;
      TextView isAStudentSecondaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (isAStudentSecondaryTitle == null) {
        break missingId;
      }

      id = R.id.is_a_student_switch;
      // The generic lookup is cast to the declared type on assignment, so a view with this id but
      // of another class throws ClassCastException here instead of being reported as missing.
      SwitchCompat isAStudentSwitch = ViewBindings.findChildViewById(rootView, id);
      if (isAStudentSwitch == null) {
        break missingId;
      }

      id = R.id.is_a_student_title;
      TextView isAStudentTitle = ViewBindings.findChildViewById(rootView, id);
      if (isAStudentTitle == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.password_entry;
      TextInputEditText passwordEntry = ViewBindings.findChildViewById(rootView, id);
      if (passwordEntry == null) {
        break missingId;
      }

      id = R.id.password_entry_parent;
      TextInputLayout passwordEntryParent = ViewBindings.findChildViewById(rootView, id);
      if (passwordEntryParent == null) {
        break missingId;
      }

      id = R.id.password_entry_title;
      TextView passwordEntryTitle = ViewBindings.findChildViewById(rootView, id);
      if (passwordEntryTitle == null) {
        break missingId;
      }

      id = R.id.password_requirements_text;
      TextView passwordRequirementsText = ViewBindings.findChildViewById(rootView, id);
      if (passwordRequirementsText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rewards_invalid_email_password;
      TextView rewardsInvalidEmailPassword = ViewBindings.findChildViewById(rootView, id);
      if (rewardsInvalidEmailPassword == null) {
        break missingId;
      }

      // The lookup is scoped to this rootView, so a view with the same id name in another layout
      // does not interfere.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_container;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; because many of them are
      // TextViews, a swap would still compile but bind the wrong view to a field.
      return new RewardsLoginFragmentBinding((RelativeLayout) rootView, emailEntry,
          emailEntryParent, emailEntryTitle, errorContainer, errorImage, errorMessage,
          errorMessageAlreadyCreated, isAStudentContainer, isAStudentError, isAStudentSecondaryTitle,
          isAStudentSwitch, isAStudentTitle, message, passwordEntry, passwordEntryParent,
          passwordEntryTitle, passwordRequirementsText, progressBar, rewardsInvalidEmailPassword,
          title, titleContainer);
    }
    // Reached only through a break, with id naming the first absent view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
