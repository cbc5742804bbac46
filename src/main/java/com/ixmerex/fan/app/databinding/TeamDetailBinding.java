/*
 * Holds typed references to the views of the team_detail layout, whose root is a ScrollView.
 * Callers either inflate the layout through one of the two inflate methods, which both end in
 * bind, or pass an already inflated root to bind directly. bind looks up each child by id in a
 * fixed order and stops at the first required one that is absent. The titleImageContainer view is
 * handed to TeamImageHeaderBinding.bind, so the header's own required views are checked as well.
 * The binding keeps the views it was built with in final fields and never looks them up again.
 */
package com.ixmerex.fan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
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

/**
 * Binds team_detail, TeamDetail's page. details, the description's WebView, is optional.
 */
public final class TeamDetailBinding implements ViewBinding {
  /**
   * The inflated root; getRoot returns it typed as the ScrollView it was cast to in bind.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout categoryLeaderItems;

  @NonNull
  public final TextView categoryLeadersLabel;

  /**
   * bind looks this view up without a null check, so callers must test it before use.
   */
  @Nullable
  public final WebView details;

  @NonNull
  public final LinearLayout generalLinksContainer;

  @NonNull
  public final RelativeLayout gotoJoinRaise;

  @NonNull
  public final ImageView gotoJoinRaiseIcon;

  @NonNull
  public final TextView gotoJoinRaiseText;

  @NonNull
  public final RelativeLayout gotoNews;

  @NonNull
  public final RelativeLayout gotoSchedule;

  @NonNull
  public final RelativeLayout gotoTickets;

  @NonNull
  public final TextView statsLabel;

  @NonNull
  public final LinearLayout statsLayout;

  @NonNull
  public final RelativeLayout teamPreferences;

  @NonNull
  public final LinearLayout teamPreferencesFollowingContainer;

  /**
   * Not a view but the binding of the included header, built from the view whose id is
   * titleImageContainer.
   */
  @NonNull
  public final TeamImageHeaderBinding titleImageContainer;

  /**
   * Private, so instances come only from bind, which has already checked every required view for
   * null.
   */
  private TeamDetailBinding(@NonNull ScrollView rootView, @NonNull LinearLayout categoryLeaderItems,
      @NonNull TextView categoryLeadersLabel, @Nullable WebView details,
      @NonNull LinearLayout generalLinksContainer, @NonNull RelativeLayout gotoJoinRaise,
      @NonNull ImageView gotoJoinRaiseIcon, @NonNull TextView gotoJoinRaiseText,
      @NonNull RelativeLayout gotoNews, @NonNull RelativeLayout gotoSchedule,
      @NonNull RelativeLayout gotoTickets, @NonNull TextView statsLabel,
      @NonNull LinearLayout statsLayout, @NonNull RelativeLayout teamPreferences,
      @NonNull LinearLayout teamPreferencesFollowingContainer,
      @NonNull TeamImageHeaderBinding titleImageContainer) {
    this.rootView = rootView;
    this.categoryLeaderItems = categoryLeaderItems;
    this.categoryLeadersLabel = categoryLeadersLabel;
    this.details = details;
    this.generalLinksContainer = generalLinksContainer;
    this.gotoJoinRaise = gotoJoinRaise;
    this.gotoJoinRaiseIcon = gotoJoinRaiseIcon;
    this.gotoJoinRaiseText = gotoJoinRaiseText;
    this.gotoNews = gotoNews;
    this.gotoSchedule = gotoSchedule;
    this.gotoTickets = gotoTickets;
    this.statsLabel = statsLabel;
    this.statsLayout = statsLayout;
    this.teamPreferences = teamPreferences;
    this.teamPreferencesFollowingContainer = teamPreferencesFollowingContainer;
    this.titleImageContainer = titleImageContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static TeamDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so it can supply layout parameters, while
    // attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.team_detail, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamDetailBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so after a break it still names the view that was
    // missing.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the return and falling
    // through to the throw below; the lookups run in the order written, so only the first missing
    // view is reported.
    missingId: {
      id = R.id.categoryLeaderItems;
      LinearLayout categoryLeaderItems = ViewBindings.findChildViewById(rootView, id);
      if (categoryLeaderItems == null) {
        break missingId;
      }

      id = R.id.categoryLeadersLabel;
      TextView categoryLeadersLabel = ViewBindings.findChildViewById(rootView, id);
      if (categoryLeadersLabel == null) {
        break missingId;
      }

      // No null check here: details is the one optional view and is passed on as null when absent.
      id = R.id.details;
      WebView details = ViewBindings.findChildViewById(rootView, id);

      id = R.id.generalLinksContainer;
      LinearLayout generalLinksContainer = ViewBindings.findChildViewById(rootView, id);
      if (generalLinksContainer == null) {
        break missingId;
      }

      id = R.id.gotoJoinRaise;
      RelativeLayout gotoJoinRaise = ViewBindings.findChildViewById(rootView, id);
      if (gotoJoinRaise == null) {
        break missingId;
      }

      id = R.id.gotoJoinRaiseIcon;
      ImageView gotoJoinRaiseIcon = ViewBindings.findChildViewById(rootView, id);
      if (gotoJoinRaiseIcon == null) {
        break missingId;
      }

      id = R.id.gotoJoinRaiseText;
      TextView gotoJoinRaiseText = ViewBindings.findChildViewById(rootView, id);
      if (gotoJoinRaiseText == null) {
        break missingId;
      }

      id = R.id.gotoNews;
      RelativeLayout gotoNews = ViewBindings.findChildViewById(rootView, id);
      if (gotoNews == null) {
        break missingId;
      }

      id = R.id.gotoSchedule;
      RelativeLayout gotoSchedule = ViewBindings.findChildViewById(rootView, id);
      if (gotoSchedule == null) {
        break missingId;
      }

      id = R.id.gotoTickets;
      RelativeLayout gotoTickets = ViewBindings.findChildViewById(rootView, id);
      if (gotoTickets == null) {
        break missingId;
      }

      id = R.id.statsLabel;
      TextView statsLabel = ViewBindings.findChildViewById(rootView, id);
      if (statsLabel == null) {
        break missingId;
      }

      id = R.id.statsLayout;
      LinearLayout statsLayout = ViewBindings.findChildViewById(rootView, id);
      if (statsLayout == null) {
        break missingId;
      }

      id = R.id.teamPreferences;
      RelativeLayout teamPreferences = ViewBindings.findChildViewById(rootView, id);
      if (teamPreferences == null) {
        break missingId;
      }

      id = R.id.teamPreferencesFollowingContainer;
      LinearLayout teamPreferencesFollowingContainer = ViewBindings.findChildViewById(rootView, id);
      if (teamPreferencesFollowingContainer == null) {
        break missingId;
      }

      id = R.id.titleImageContainer;
      View titleImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleImageContainer == null) {
        break missingId;
      }
      // Throws from TeamImageHeaderBinding.bind if any of the header's required children is
      // missing, before this binding is created.
      TeamImageHeaderBinding binding_titleImageContainer = TeamImageHeaderBinding.bind(titleImageContainer);

      // The cast throws ClassCastException when the root is not a ScrollView.
      return new TeamDetailBinding((ScrollView) rootView, categoryLeaderItems, categoryLeadersLabel,
          details, generalLinksContainer, gotoJoinRaise, gotoJoinRaiseIcon, gotoJoinRaiseText,
          gotoNews, gotoSchedule, gotoTickets, statsLabel, statsLayout, teamPreferences,
          teamPreferencesFollowingContainer, binding_titleImageContainer);
    }
    // Reached only through a break, with id set to the id whose lookup failed; getResourceName
    // turns it into the resource name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
