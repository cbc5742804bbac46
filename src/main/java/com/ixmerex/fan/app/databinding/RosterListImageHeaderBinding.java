/*
 * Binds the roster_list_image_header layout, whose single required child is wrapped in a nested
 * TeamImageHeaderBinding rather than exposed as a raw view. bind finds that child, passes it to
 * TeamImageHeaderBinding.bind, and stores the result together with the RelativeLayout root.
 */
package com.ixmerex.fan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmerex.fan.app.R;

public final class RosterListImageHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Its views are reached through the nested binding's own fields; it is built by
   * TeamImageHeaderBinding.bind in bind below.
   */
  @NonNull
  public final TeamImageHeaderBinding titleImageContainer;

  private RosterListImageHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TeamImageHeaderBinding titleImageContainer) {
    this.rootView = rootView;
    this.titleImageContainer = titleImageContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RosterListImageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RosterListImageHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.roster_list_image_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RosterListImageHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.titleImageContainer;
      // Kept as a plain View because the nested binding, not this class, deals with the child's
      // contents.
      View titleImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleImageContainer == null) {
        break missingId;
      }
      // Anything thrown by the nested bind propagates unchanged; the labeled block reports only a
      // missing titleImageContainer itself.
      TeamImageHeaderBinding binding_titleImageContainer = TeamImageHeaderBinding.bind(titleImageContainer);

      return new RosterListImageHeaderBinding((RelativeLayout) rootView, binding_titleImageContainer
      );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
