/*
 * View binding for the activity_youtube layout, whose root is a LinearLayout. bind finds the
 * description web view, caption and subtitle texts, info container, promo image and YouTube player
 * view by id. It also wraps the included toolbar in its own ToolbarVideoBinding. inflate inflates
 * the layout and delegates to bind.
 */
package com.ixmerex.fan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmerex.fan.app.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public final class ActivityYoutubeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView description;

  @NonNull
  public final TextView detailCaption;

  @NonNull
  public final TextView detailSubtitle;

  @NonNull
  public final LinearLayout infoParent;

  @NonNull
  public final ImageView promoImage;

  /**
   * A nested binding rather than a view, so the toolbar's inner views are reached through this
   * object.
   */
  @NonNull
  public final ToolbarVideoBinding toolbar;

  @NonNull
  public final YouTubePlayerView youtubePlayerView;

  private ActivityYoutubeBinding(@NonNull LinearLayout rootView, @NonNull WebView description, @NonNull TextView detailCaption, @NonNull TextView detailSubtitle, @NonNull LinearLayout infoParent, @NonNull ImageView promoImage, @NonNull ToolbarVideoBinding toolbar, @NonNull YouTubePlayerView youtubePlayerView) {
    this.rootView = rootView;
    this.description = description;
    this.detailCaption = detailCaption;
    this.detailSubtitle = detailSubtitle;
    this.infoParent = infoParent;
    this.promoImage = promoImage;
    this.toolbar = toolbar;
    this.youtubePlayerView = youtubePlayerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYoutubeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYoutubeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater parent but false for attaching lets layout parameters resolve from
    // parent; the root is added afterwards only when attachToParent is true, which then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_youtube, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYoutubeBinding bind(@NonNull View rootView) {
    int id;
    // The id set before each lookup is what the error path reports, so the first missing view in
    // this order is the one named.
    missingId: {
      id = R.id.description;
      WebView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.detailCaption;
      TextView detailCaption = ViewBindings.findChildViewById(rootView, id);
      if (detailCaption == null) {
        break missingId;
      }

      id = R.id.detailSubtitle;
      TextView detailSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (detailSubtitle == null) {
        break missingId;
      }

      id = R.id.infoParent;
      LinearLayout infoParent = ViewBindings.findChildViewById(rootView, id);
      if (infoParent == null) {
        break missingId;
      }

      id = R.id.promoImage;
      ImageView promoImage = ViewBindings.findChildViewById(rootView, id);
      if (promoImage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Only the toolbar view's presence is checked here; it is then handed to
      // ToolbarVideoBinding.bind, before the player view is looked up.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarVideoBinding binding_toolbar = ToolbarVideoBinding.bind(toolbar);

      id = R.id.youtubePlayerView;
      YouTubePlayerView youtubePlayerView = ViewBindings.findChildViewById(rootView, id);
      if (youtubePlayerView == null) {
        break missingId;
      }

      // Passes the nested toolbar binding, not the toolbar view, and assumes the root is a
      // LinearLayout; any other root makes the cast throw ClassCastException.
      return new ActivityYoutubeBinding((LinearLayout) rootView, description, detailCaption, detailSubtitle, infoParent, promoImage, binding_toolbar, youtubePlayerView);
    }
    // The numeric id is turned into a resource name so the NullPointerException message says which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
