/*
 * Holds direct references to the views of the more_fragment layout, so callers can reach them
 * without repeated id lookups. A caller either inflates the layout through one of the two inflate
 * methods, which both end in bind, or passes an already inflated root straight to bind. bind looks
 * up each required child by id, stops at the first one that is absent, and throws with that id's
 * name. Otherwise it hands every found view to the private constructor, whose final fields then
 * reflect one inflated tree for the binding's whole life.
 */
package com.ixmerex.fan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.widget.StaticAd;

public final class MoreFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RelativeLayout bottomInfoBox;

  @NonNull
  public final StaticAd logoDrawerSponsor;

  @NonNull
  public final LinearLayout menuOptions;

  @NonNull
  public final ImageView snapLogo;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView version;

  @NonNull
  public final View viewBreak;

  private MoreFragmentBinding(@NonNull ScrollView rootView, @NonNull RelativeLayout bottomInfoBox,
      @NonNull StaticAd logoDrawerSponsor, @NonNull LinearLayout menuOptions,
      @NonNull ImageView snapLogo, @NonNull TextView title, @NonNull TextView version,
      @NonNull View viewBreak) {
    this.rootView = rootView;
    this.bottomInfoBox = bottomInfoBox;
    this.logoDrawerSponsor = logoDrawerSponsor;
    this.menuOptions = menuOptions;
    this.snapLogo = snapLogo;
    this.title = title;
    this.version = version;
    this.viewBreak = viewBreak;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * unattached.
   */
  @NonNull
  public static MoreFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand keeps a single path into bind, while a given
    // parent still supplies the root's layout params; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.more_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block lets each failed lookup break out with id still set to the absent view;
    // e.g. a missing menuOptions leaves id as R.id.menuOptions, and the four later lookups never
    // run.
    missingId: {
      id = R.id.bottomInfoBox;
      RelativeLayout bottomInfoBox = ViewBindings.findChildViewById(rootView, id);
      if (bottomInfoBox == null) {
        break missingId;
      }

      id = R.id.logo_drawer_sponsor;
      StaticAd logoDrawerSponsor = ViewBindings.findChildViewById(rootView, id);
      if (logoDrawerSponsor == null) {
        break missingId;
      }

      id = R.id.menuOptions;
      LinearLayout menuOptions = ViewBindings.findChildViewById(rootView, id);
      if (menuOptions == null) {
        break missingId;
      }

      id = R.id.snap_logo;
      ImageView snapLogo = ViewBindings.findChildViewById(rootView, id);
      if (snapLogo == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      id = R.id.viewBreak;
      View viewBreak = ViewBindings.findChildViewById(rootView, id);
      if (viewBreak == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast throws ClassCastException if
      // rootView is not a ScrollView.
      return new MoreFragmentBinding((ScrollView) rootView, bottomInfoBox, logoDrawerSponsor,
          menuOptions, snapLogo, title, version, viewBreak);
    }
    // getResourceName turns the int id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
