/*
 * Runs a text search from an entry box and shows the results, a no-results message or an error on
 * one screen. onCreateView inflates the binding and wires the search button. onViewCreated creates
 * the endpoint service, sets up the toolbar and hooks the keyboard action and a text watcher. The
 * button and the keyboard action both lead to doSearch, which checks and URL-encodes the text and
 * hands it to the service with this fragment as callback. The service answers through onSuccess or
 * onFailure, which swap the progress bar for the results list or the message view.
 */
package com.ixmerex.fan.app.fragment.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.adapter.search.SearchResultsAdapter;
import com.ixmerex.fan.app.databinding.FragmentSearchBinding;
import com.ixmerex.fan.app.navigation.OnBackPressedFragment;
import com.ixmerex.fan.app.utils.DynamicColorUtil;
import com.ixmerex.fan.app.widget.FanxToolbar;
import com.ixmerex.fan.service.EndpointService;
import com.ixmerex.fan.service.aws.SearchCallback;
import com.ixmerex.fan.service.aws.SearchResponse;
import com.google.common.base.Strings;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import timber.log.Timber;

/**
 * Acts as its own search callback, so the service's answers come straight back to the methods
 * below.
 */
public class SearchFragment extends Fragment implements SearchCallback, OnBackPressedFragment {

  private EndpointService endpointService;
  private SearchResultsAdapter searchResultsAdapter;
  private FragmentSearchBinding binding;

  /**
   * Hides the keyboard tied to the entry's window and always returns false, so it never reports
   * the back press as consumed.
   */
  @Override
  public boolean onBackPressed() {
    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(binding.searchEntry.getWindowToken(), 0);

    return false;
  }

  @Override
  @Nullable
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Inflated without a parent; the binding is kept because every other method reaches its views
    // through it.
    binding = FragmentSearchBinding.inflate(inflater);

    setupOnClickListeners();
    return binding.getRoot();
  }

  /**
   * Text shorter than three characters, or empty, returns before the keyboard is hidden or any
   * request is made; this is the same threshold at which the text watcher turns the search button
   * green.
   */
  private void doSearch() {

    String searchText = binding.searchEntry.getText().toString();

    if (Strings.isNullOrEmpty(searchText) || searchText.length() < 3) {
      return;
    }

    try {
      // Percent-encodes the query for use in a URL, so "red sox" becomes "red+sox". If the charset
      // were rejected, the error is logged and the raw text is sent.
      searchText = URLEncoder.encode(searchText, "UTF-8");
    } catch (UnsupportedEncodingException ex) {
      Timber.e(ex.toString());
    }

    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(binding.searchEntry.getWindowToken(), 0);

    // The request starts first and the views switch to the loading state after it, leaving only
    // the progress bar visible until a callback arrives.
    endpointService.doSearch(searchText, this);

    binding.searchNoResultsOrError.setVisibility(View.GONE);
    binding.searchResults.setVisibility(View.GONE);
    binding.searchInstructions.setVisibility(View.GONE);
    binding.progressBar.setVisibility(View.VISIBLE);
  }

  private void setupOnClickListeners() {
    binding.doSearch.setOnClickListener(v -> doSearch());
  }

  @Override
  public void onFailure(String message) {
    // The service's message is not shown; a fixed string replaces both the list and the
    // instructions.
    binding.progressBar.setVisibility(View.GONE);
    binding.searchInstructions.setVisibility(View.GONE);
    binding.searchResults.setVisibility(View.GONE);

    binding.searchNoResultsOrError.setVisibility(View.VISIBLE);
    binding.searchNoResultsOrError.setText(R.string.search_unable_to_search);
  }

  @Override
  public void onSuccess(SearchResponse response) {
    binding.progressBar.setVisibility(View.GONE);
    binding.searchInstructions.setVisibility(View.GONE);

    // A null list and an empty list both end here and show the no-results text.
    if (response.getSearchResults() == null || response.getSearchResults().size() == 0) {
      binding.searchNoResultsOrError.setVisibility(View.VISIBLE);
      binding.searchNoResultsOrError.setText(R.string.no_results);
      return;
    }

    binding.searchNoResultsOrError.setVisibility(View.GONE);

    // A new adapter is built for each response, so earlier results are replaced, not appended to.
    searchResultsAdapter = new SearchResultsAdapter(getActivity(), response.getSearchResults());
    binding.searchResults.setAdapter(searchResultsAdapter);
    binding.searchResults.setVisibility(View.VISIBLE);
  }

  @Override
  public void onResume() {
    super.onResume();
    // The activity applies its own title to its action bar once it has started, after
    // onViewCreated; the screen's title is set again whenever it shows.
    binding.toolbar.mytoolbar.setTitle(getString(R.string.search));
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Created here, so doSearch depends on onViewCreated having run first.
    endpointService = new EndpointService(getActivity());

    binding.searchResults.setLayoutManager(new LinearLayoutManager(getActivity()));

    final FanxToolbar mytoolbar = binding.toolbar.mytoolbar;

    // When present, the toolbar becomes the activity's support action bar. Its up icon is tinted
    // to contrast with the primary colour, and a tap on it goes to the activity's own back
    // handling.
    if (mytoolbar != null) {
      mytoolbar.init();
      binding.toolbar.mytoolbar.setMediaPlayerButtonState();

      ((AppCompatActivity) getActivity()).setSupportActionBar(binding.toolbar.mytoolbar);
      final ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

      if (supportActionBar != null) {
        supportActionBar.setDisplayHomeAsUpEnabled(true);
      }

      Drawable upIcon = getActivity().getDrawable(R.drawable.ic_up);
      upIcon.setTint(DynamicColorUtil.BestContrastingColor(ContextCompat.getColor(getActivity(), R.color.primary_color)));
      binding.toolbar.mytoolbar.setNavigationIcon(upIcon);

      binding.toolbar.mytoolbar.setTitleMarginStart(getResources().getDimensionPixelSize(R.dimen.margin_standard_and_half));

      binding.toolbar.mytoolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());

      binding.toolbar.mytoolbar.setTitle(getString(R.string.search));
    }

    getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.statusbar_2));

    binding.searchEntry.setOnEditorActionListener((v, actionId, event) -> {
        // The keyboard's Search action and a hardware Enter key both search.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
          doSearch();
          return true;
        }

        return false;
    });

    // Sets the keyboard's action button to search and labels it, which makes the IME_ACTION_SEARCH
    // branch in the listener above reachable.
    binding.searchEntry.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    binding.searchEntry.setImeActionLabel(getString(R.string.search), EditorInfo.IME_ACTION_SEARCH);

    binding.searchEntry.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the colour changes: the button stays clickable below three characters, and doSearch
        // discards that text.
        if (s.length() < 3) {
          binding.doSearch.setBackgroundColor(getResources().getColor(R.color.trivia_light_gray, null));
        } else {
          binding.doSearch.setBackgroundColor(getResources().getColor(R.color.trivia_green, null));
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
  }

}
