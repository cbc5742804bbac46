/*
 * View binding for the activity_snap_mobile_app_onboarding layout. inflate produces the root view,
 * and bind finds its content frame, primary and secondary buttons and progress bar by id. The
 * resulting object exposes these as final fields alongside the LinearLayout root returned by
 * getRoot.
 */
package com.ixmerex.fan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmerex.fan.app.R;

public final class ActivitySnapMobileAppOnboardingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final TextView primaryBtn;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView secondaryBtn;

  private ActivitySnapMobileAppOnboardingBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout content, @NonNull TextView primaryBtn, @NonNull ProgressBar progressBar, @NonNull TextView secondaryBtn) {
    this.rootView = rootView;
    this.content = content;
    this.primaryBtn = primaryBtn;
    this.progressBar = progressBar;
    this.secondaryBtn = secondaryBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySnapMobileAppOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySnapMobileAppOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but attaching manually lets the root take layout parameters from
    // parent, while attachToParent alone decides whether it is added; true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_snap_mobile_app_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySnapMobileAppOnboardingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and set id first, so when one returns null the break carries that
    // view's id to the error below and later views are never searched.
    missingId: {
      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.primary_btn;
      TextView primaryBtn = ViewBindings.findChildViewById(rootView, id);
      if (primaryBtn == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.secondary_btn;
      TextView secondaryBtn = ViewBindings.findChildViewById(rootView, id);
      if (secondaryBtn == null) {
        break missingId;
      }

      // Casting rootView assumes the layout's root element is a LinearLayout; any other root type
      // fails here with ClassCastException.
      return new ActivitySnapMobileAppOnboardingBinding((LinearLayout) rootView, content, primaryBtn, progressBar, secondaryBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
