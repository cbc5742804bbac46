/*
 * Wraps the toolbar_video layout, whose root is the FanxToolbar itself; bind only checks the root
 * for null and casts it, and both inflate methods end there.
 */
package com.ixmerex.fan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.widget.FanxToolbar;

public final class ToolbarVideoBinding implements ViewBinding {
  @NonNull
  private final FanxToolbar rootView;

  @NonNull
  public final FanxToolbar mytoolbar;

  /**
   * rootView and mytoolbar always refer to one toolbar, the root passed to bind.
   */
  private ToolbarVideoBinding(@NonNull FanxToolbar rootView, @NonNull FanxToolbar mytoolbar) {
    this.rootView = rootView;
    this.mytoolbar = mytoolbar;
  }

  @Override
  @NonNull
  public FanxToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarVideoBinding bind(@NonNull View rootView) {
    // Rejects a null root with a NullPointerException naming the argument, even though the
    // parameter is annotated NonNull.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // ClassCastException if the layout's root is not a FanxToolbar.
    FanxToolbar mytoolbar = (FanxToolbar) rootView;

    return new ToolbarVideoBinding((FanxToolbar) rootView, mytoolbar);
  }
}
