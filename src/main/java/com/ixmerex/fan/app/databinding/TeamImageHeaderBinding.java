/*
 * Holds typed references to the five required views of the team_image_header layout, whose root is
 * a RelativeLayout. Both inflate methods inflate that layout and end in bind, which is also what
 * TeamDetailBinding.bind calls on its titleImageContainer view. bind looks up each child by id and
 * throws as soon as one is missing, so a returned binding never holds a null view.
 */
package com.ixmerex.fan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmerex.fan.app.R;

/**
 * Binds team_image_header, a team's title header: picture, name, sport icon and record.
 */
public final class TeamImageHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed only as View, so no widget-specific cast is applied to it.
   */
  @NonNull
  public final View imageGradientBottom;

  @NonNull
  public final ImageView sportIcon;

  /**
   * Bound from the id team_name, the one id here not spelled the same as its field.
   */
  @NonNull
  public final TextView teamName;

  @NonNull
  public final ImageView titleImage;

  @NonNull
  public final TextView titleWinLossRecord;

  private TeamImageHeaderBinding(@NonNull RelativeLayout rootView, @NonNull View imageGradientBottom,
      @NonNull ImageView sportIcon, @NonNull TextView teamName, @NonNull ImageView titleImage,
      @NonNull TextView titleWinLossRecord) {
    this.rootView = rootView;
    this.imageGradientBottom = imageGradientBottom;
    this.sportIcon = sportIcon;
    this.teamName = teamName;
    this.titleImage = titleImage;
    this.titleWinLossRecord = titleWinLossRecord;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamImageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamImageHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout parameters; attaching happens
    // through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.team_image_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamImageHeaderBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block skips the return and leads to the throw, with id still holding the
    // id whose lookup failed.
    missingId: {
      id = R.id.imageGradientBottom;
      View imageGradientBottom = ViewBindings.findChildViewById(rootView, id);
      if (imageGradientBottom == null) {
        break missingId;
      }

      id = R.id.sportIcon;
      ImageView sportIcon = ViewBindings.findChildViewById(rootView, id);
      if (sportIcon == null) {
        break missingId;
      }

      id = R.id.team_name;
      TextView teamName = ViewBindings.findChildViewById(rootView, id);
      if (teamName == null) {
        break missingId;
      }

      id = R.id.titleImage;
      ImageView titleImage = ViewBindings.findChildViewById(rootView, id);
      if (titleImage == null) {
        break missingId;
      }

      id = R.id.titleWinLossRecord;
      TextView titleWinLossRecord = ViewBindings.findChildViewById(rootView, id);
      if (titleWinLossRecord == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new TeamImageHeaderBinding((RelativeLayout) rootView, imageGradientBottom, sportIcon,
          teamName, titleImage, titleWinLossRecord);
    }
    // Builds the exception message from the resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
