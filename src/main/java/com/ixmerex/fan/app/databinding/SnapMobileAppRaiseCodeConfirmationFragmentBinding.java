/*
 * View binding for the snap_mobile_app_raise_code_confirmation_fragment layout, whose root is a
 * LinearLayout. bind finds the back, forward and share buttons and the web view by id, and wraps
 * the included toolbar in a ToolbarDoneRefreshBinding. It stores everything in final fields, and
 * inflate inflates the layout and delegates to bind.
 */
package com.ixmerex.fan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmerex.fan.app.R;

public final class SnapMobileAppRaiseCodeConfirmationFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backwards;

  @NonNull
  public final ImageView forwards;

  @NonNull
  public final ImageView share;

  /**
   * A nested binding built from the included toolbar view, so its inner views are reached through
   * this object.
   */
  @NonNull
  public final ToolbarDoneRefreshBinding toolbar;

  @NonNull
  public final WebView webView;

  private SnapMobileAppRaiseCodeConfirmationFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView backwards, @NonNull ImageView forwards, @NonNull ImageView share, @NonNull ToolbarDoneRefreshBinding toolbar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.backwards = backwards;
    this.forwards = forwards;
    this.share = share;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnapMobileAppRaiseCodeConfirmationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnapMobileAppRaiseCodeConfirmationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout parameters during inflation, while attaching stays with the
    // addView below, which throws NullPointerException when attachToParent is true and parent is
    // null.
    View root = inflater.inflate(R.layout.snap_mobile_app_raise_code_confirmation_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnapMobileAppRaiseCodeConfirmationFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so the failure path below reports the first missing
    // view in this order.
    missingId: {
      id = R.id.backwards;
      ImageView backwards = ViewBindings.findChildViewById(rootView, id);
      if (backwards == null) {
        break missingId;
      }

      id = R.id.forwards;
      ImageView forwards = ViewBindings.findChildViewById(rootView, id);
      if (forwards == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Built as soon as the toolbar view is found, before web_view is searched.
      ToolbarDoneRefreshBinding binding_toolbar = ToolbarDoneRefreshBinding.bind(toolbar);

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root other than a LinearLayout throws
      // ClassCastException here.
      return new SnapMobileAppRaiseCodeConfirmationFragmentBinding((LinearLayout) rootView, backwards, forwards, share, binding_toolbar, webView);
    }
    // The missing id's resource name is put into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
