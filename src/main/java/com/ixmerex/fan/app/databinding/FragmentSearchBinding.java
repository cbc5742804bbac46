/*
 * View binding for the fragment_search layout, whose root is a LinearLayout. bind collects the
 * search entry field, search button, progress bar, instructions and no-results texts, and results
 * list by id. It also wraps the included toolbar in a ToolbarBinding, and the binding exposes all
 * of them as final fields.
 */
package com.ixmerex.fan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmerex.fan.app.R;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button doSearch;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final EditText searchEntry;

  @NonNull
  public final TextView searchInstructions;

  @NonNull
  public final TextView searchNoResultsOrError;

  @NonNull
  public final RecyclerView searchResults;

  /**
   * Holds the toolbar's own binding, built by ToolbarBinding.bind from the included view, rather
   * than the view itself.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private FragmentSearchBinding(@NonNull LinearLayout rootView, @NonNull Button doSearch,
      @NonNull ProgressBar progressBar, @NonNull EditText searchEntry,
      @NonNull TextView searchInstructions, @NonNull TextView searchNoResultsOrError,
      @NonNull RecyclerView searchResults, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.doSearch = doSearch;
    this.progressBar = progressBar;
    this.searchEntry = searchEntry;
    this.searchInstructions = searchInstructions;
    this.searchNoResultsOrError = searchNoResultsOrError;
    this.searchResults = searchResults;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflated root keeps no layout parameters and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false resolves layout parameters without attaching; the following
    // addView attaches only on request and throws NullPointerException if parent is null at that
    // point.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    int id;
    // Because id is assigned before each search, breaking out leaves it on the first absent view,
    // which is what the exception names.
    missingId: {
      id = R.id.do_search;
      Button doSearch = ViewBindings.findChildViewById(rootView, id);
      if (doSearch == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.search_entry;
      EditText searchEntry = ViewBindings.findChildViewById(rootView, id);
      if (searchEntry == null) {
        break missingId;
      }

      id = R.id.search_instructions;
      TextView searchInstructions = ViewBindings.findChildViewById(rootView, id);
      if (searchInstructions == null) {
        break missingId;
      }

      id = R.id.search_no_results_or_error;
      TextView searchNoResultsOrError = ViewBindings.findChildViewById(rootView, id);
      if (searchNoResultsOrError == null) {
        break missingId;
      }

      id = R.id.search_results;
      RecyclerView searchResults = ViewBindings.findChildViewById(rootView, id);
      if (searchResults == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Only the toolbar view's presence is checked here; it is then handed to
      // ToolbarBinding.bind.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // Casting the root assumes a LinearLayout; a different root type throws ClassCastException
      // even though all children were found.
      return new FragmentSearchBinding((LinearLayout) rootView, doSearch, progressBar, searchEntry,
          searchInstructions, searchNoResultsOrError, searchResults, binding_toolbar);
    }
    // getResourceName maps the failing id to its name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
