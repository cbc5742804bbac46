/*
 * View binding for the aggregated_feed_twitter_home_fragment layout. bind finds a no-content text
 * view and a RecyclerView list beneath a FrameLayout root and keeps them in final fields, and
 * inflate creates the layout before calling bind.
 */
package com.ixmerex.fan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmerex.fan.app.R;

public final class AggregatedFeedTwitterHomeFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView noContentContainer;

  @NonNull
  public final RecyclerView twitterNameList;

  private AggregatedFeedTwitterHomeFragmentBinding(@NonNull FrameLayout rootView, @NonNull TextView noContentContainer, @NonNull RecyclerView twitterNameList) {
    this.rootView = rootView;
    this.noContentContainer = noContentContainer;
    this.twitterNameList = twitterNameList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AggregatedFeedTwitterHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root is inflated detached, with its layout parameters ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AggregatedFeedTwitterHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters during inflation, while attaching is left to the
    // addView call that follows; attachToParent true with no parent throws there.
    View root = inflater.inflate(R.layout.aggregated_feed_twitter_home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AggregatedFeedTwitterHomeFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break leaves it on the missing view; with both views
    // absent, only noContentContainer is reported.
    missingId: {
      id = R.id.noContentContainer;
      TextView noContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (noContentContainer == null) {
        break missingId;
      }

      id = R.id.twitterNameList;
      RecyclerView twitterNameList = ViewBindings.findChildViewById(rootView, id);
      if (twitterNameList == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException.
      return new AggregatedFeedTwitterHomeFragmentBinding((FrameLayout) rootView, noContentContainer, twitterNameList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
