/*
 * Binds the toolbar_done_refresh layout: a FanxToolbar root that holds two required TextViews,
 * done and refresh. The inflate methods inflate the layout and pass its root to bind. bind looks
 * up done, casts the root to FanxToolbar and then looks up refresh, throwing NullPointerException
 * with the missing view's resource name if either lookup fails.
 */
package com.ixmerex.fan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.widget.FanxToolbar;

public final class ToolbarDoneRefreshBinding implements ViewBinding {
  @NonNull
  private final FanxToolbar rootView;

  @NonNull
  public final TextView done;

  @NonNull
  public final FanxToolbar mytoolbar;

  @NonNull
  public final TextView refresh;

  /**
   * rootView and mytoolbar are the same toolbar instance, since bind passes the root for both.
   */
  private ToolbarDoneRefreshBinding(@NonNull FanxToolbar rootView, @NonNull TextView done, @NonNull FanxToolbar mytoolbar, @NonNull TextView refresh) {
    this.rootView = rootView;
    this.done = done;
    this.mytoolbar = mytoolbar;
    this.refresh = refresh;
  }

  @Override
  @NonNull
  public FanxToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarDoneRefreshBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarDoneRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here; with attachToParent true it
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.toolbar_done_refresh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarDoneRefreshBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of the block skips the return; id is left at the id of the failed lookup, which
    // the throw below reports.
    missingId: {
      id = R.id.done;
      TextView done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      // The root itself is the toolbar, so no lookup is needed; this cast leaves id unchanged, and
      // a root of another type throws ClassCastException here.
      FanxToolbar mytoolbar = (FanxToolbar) rootView;

      id = R.id.refresh;
      TextView refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      return new ToolbarDoneRefreshBinding((FanxToolbar) rootView, done, mytoolbar, refresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
