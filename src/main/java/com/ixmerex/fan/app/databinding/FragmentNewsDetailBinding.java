/*
 * View binding for the fragment_news_detail layout, whose root is a ScrollView. bind locates the
 * header title and byline, the story image and its frame, the time-and-date and description texts,
 * and a web view, then stores them in final fields. The inflate overloads inflate the layout and
 * pass its root to bind.
 */
package com.ixmerex.fan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmerex.fan.app.R;

public final class FragmentNewsDetailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView headerByline;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final TextView newsStoryDescription;

  @NonNull
  public final ImageView newsStoryImage;

  @NonNull
  public final FrameLayout newsStoryImageParent;

  @NonNull
  public final TextView newsStoryTimeDate;

  @NonNull
  public final WebView newsWebView;

  /**
   * Private so that instances come only from bind, which has already checked every view for null.
   */
  private FragmentNewsDetailBinding(@NonNull ScrollView rootView, @NonNull TextView headerByline, @NonNull TextView headerTitle, @NonNull TextView newsStoryDescription, @NonNull ImageView newsStoryImage, @NonNull FrameLayout newsStoryImageParent, @NonNull TextView newsStoryTimeDate, @NonNull WebView newsWebView) {
    this.rootView = rootView;
    this.headerByline = headerByline;
    this.headerTitle = headerTitle;
    this.newsStoryDescription = newsStoryDescription;
    this.newsStoryImage = newsStoryImage;
    this.newsStoryImageParent = newsStoryImageParent;
    this.newsStoryTimeDate = newsStoryTimeDate;
    this.newsWebView = newsWebView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root element's layout parameters are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; it only controls the manual addView below,
    // and combining true with a null parent makes that call throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_news_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsDetailBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one shared failure path: each lookup assigns id first, so the id
    // reported is that of the first view in this order that findChildViewById could not find under
    // rootView.
    missingId: {
      id = R.id.headerByline;
      TextView headerByline = ViewBindings.findChildViewById(rootView, id);
      if (headerByline == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.newsStoryDescription;
      TextView newsStoryDescription = ViewBindings.findChildViewById(rootView, id);
      if (newsStoryDescription == null) {
        break missingId;
      }

      id = R.id.newsStoryImage;
      ImageView newsStoryImage = ViewBindings.findChildViewById(rootView, id);
      if (newsStoryImage == null) {
        break missingId;
      }

      id = R.id.newsStoryImageParent;
      FrameLayout newsStoryImageParent = ViewBindings.findChildViewById(rootView, id);
      if (newsStoryImageParent == null) {
        break missingId;
      }

      id = R.id.newsStoryTimeDate;
      TextView newsStoryTimeDate = ViewBindings.findChildViewById(rootView, id);
      if (newsStoryTimeDate == null) {
        break missingId;
      }

      id = R.id.newsWebView;
      WebView newsWebView = ViewBindings.findChildViewById(rootView, id);
      if (newsWebView == null) {
        break missingId;
      }

      // The root itself was not checked, so a layout whose root is not a ScrollView fails here
      // with ClassCastException.
      return new FragmentNewsDetailBinding((ScrollView) rootView, headerByline, headerTitle, newsStoryDescription, newsStoryImage, newsStoryImageParent, newsStoryTimeDate, newsWebView);
    }
    // The resource name of the missing id, not its number, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
