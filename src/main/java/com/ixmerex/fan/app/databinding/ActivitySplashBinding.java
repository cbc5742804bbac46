/*
 * View binding for the activity_splash layout, whose root is a FrameLayout. bind looks up nine
 * descendant views by id, stops at the first one missing, and stores the views with the root in
 * final fields. inflate inflates the layout and then calls bind. The root is reachable twice,
 * through getRoot and through the rootLayout field.
 */
package com.ixmerex.fan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmerex.fan.app.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView imgFooter;

  @NonNull
  public final LinearLayout noData;

  @NonNull
  public final TextView progressMessages;

  /**
   * Same object as rootView: bind fills it with a cast of the root instead of a lookup, so it can
   * never be missing.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final LinearLayout snapFooter;

  @NonNull
  public final ImageView snapFooterImage;

  @NonNull
  public final ImageView snapGradientBackground;

  @NonNull
  public final RelativeLayout splashBackground;

  private ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull ImageView backgroundImage, @NonNull ImageView img1, @NonNull ImageView imgFooter, @NonNull LinearLayout noData, @NonNull TextView progressMessages, @NonNull FrameLayout rootLayout, @NonNull LinearLayout snapFooter, @NonNull ImageView snapFooterImage, @NonNull ImageView snapGradientBackground, @NonNull RelativeLayout splashBackground) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.img1 = img1;
    this.imgFooter = imgFooter;
    this.noData = noData;
    this.progressMessages = progressMessages;
    this.rootLayout = rootLayout;
    this.snapFooter = snapFooter;
    this.snapFooterImage = snapFooterImage;
    this.snapGradientBackground = snapGradientBackground;
    this.splashBackground = splashBackground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout parameters are dropped and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed to the inflater as false and handled by addView instead; a true
    // flag needs a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before searching, so after a break, id holds the first view that
    // was absent from the hierarchy beneath rootView.
    missingId: {
      id = R.id.background_image;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.img1;
      ImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img_footer;
      ImageView imgFooter = ViewBindings.findChildViewById(rootView, id);
      if (imgFooter == null) {
        break missingId;
      }

      id = R.id.no_data;
      LinearLayout noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      id = R.id.progress_messages;
      TextView progressMessages = ViewBindings.findChildViewById(rootView, id);
      if (progressMessages == null) {
        break missingId;
      }

      // No lookup and no id update here: the root itself is the rootLayout view, and the cast
      // fails with ClassCastException for a non-FrameLayout root before the footer lookups run.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.snap_footer;
      LinearLayout snapFooter = ViewBindings.findChildViewById(rootView, id);
      if (snapFooter == null) {
        break missingId;
      }

      id = R.id.snap_footer_image;
      ImageView snapFooterImage = ViewBindings.findChildViewById(rootView, id);
      if (snapFooterImage == null) {
        break missingId;
      }

      id = R.id.snap_gradient_background;
      ImageView snapGradientBackground = ViewBindings.findChildViewById(rootView, id);
      if (snapGradientBackground == null) {
        break missingId;
      }

      id = R.id.splash_background;
      RelativeLayout splashBackground = ViewBindings.findChildViewById(rootView, id);
      if (splashBackground == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded.
      return new ActivitySplashBinding((FrameLayout) rootView, backgroundImage, img1, imgFooter, noData, progressMessages, rootLayout, snapFooter, snapFooterImage, snapGradientBackground, splashBackground);
    }
    // getResourceName gives the readable resource name of the missing id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
