package com.ixmerex.fan.app.fragment.event_detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.MainApplication;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.MainActivity;
import com.ixmerex.fan.app.fragment.BaseFragment;
import com.ixmerex.fan.app.model.EventViewModel;
import com.ixmerex.fan.model.AppContext;
import com.ixmerex.fan.model.realm.SocialMedia;
import com.ixmerex.fan.model.realm.Team;
import com.google.common.base.Strings;

import org.parceler.Parcels;

/**
 * Shows a Twitter timeline for the event's team, or a "no tweets" message when no username is
 * found.
 */
public class EventDetailTabSocialFragment extends BaseFragment {

  @BindView(R.id.tweetWebView)
  WebView webView;

  @BindView(R.id.noTweetsAvailable)
  TextView noTweetsAvailable;

  @BindView(R.id.refresh)
  RelativeLayout refresh;

  private EventViewModel viewModel;

  private Team team;

  private String html;

  @Override
  protected int getLayoutResource() {
    return R.layout.fragment_gamedetail_social;
  }

  /**
   * Creates a new fragment with the given AppContext stored in its arguments.
   *
   * @param appContext the context to pass to the fragment
   * @return the new fragment
   */
  public static EventDetailTabSocialFragment newInstance(final AppContext appContext) {
    // Bundle for the arguments
    final Bundle args = new Bundle();

    // Set the argument with AppContext
    args.putParcelable(MainActivity.APP_CONTEXT, Parcels.wrap(appContext));

    // Create the fragment
    final EventDetailTabSocialFragment eventDetailTabSocialFragment = new EventDetailTabSocialFragment();

    // Set the arguments
    eventDetailTabSocialFragment.setArguments(args);

    // Return the fragment
    return eventDetailTabSocialFragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    MainApplication.component().inject(this);

    // An id with no game is treated as an act; both are wrapped in the same view model.
    if (App.dataService().fetchGame(getAppContext().getId()) == null) {
      viewModel = new EventViewModel(App.dataService().fetchAct(getAppContext().getId()));
    } else {
      viewModel = new EventViewModel(App.dataService().fetchGame(getAppContext().getId()));
    }

    // viewModel is never null here because both branches above assign a new instance, so the
    // parent id fallback does not run.
    if (viewModel != null) {
      team = App.dataService().fetchTeam(viewModel.getTeamId());
    } else {
      team = App.dataService().fetchTeam(getAppContext().getParentId());
    }

  }

  @Override
  public void onCreateView(View view, Bundle savedInstanceState) {
    super.onCreateView(view, savedInstanceState);
    // Runs after view binding, since prepareHtml() sets visibility on the bound views.
    prepareHtml();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  private void prepareHtml() {
    String twitterUserNames = "";

    // If this game has a team associated to it, then use the twitter username for that team
    if (this.team != null && !Strings.isNullOrEmpty(team.getTwitterUsernames())) {
      twitterUserNames = team.getTwitterUsernames();
    } else {
      // Otherwise fall back to the social media config
      SocialMedia sm = App.dataService().fetchSocialMediaConfig();
      if (sm != null){
        twitterUserNames = sm.getUserNames();
      }
    }

    // If this happens to have multiple usernames, then just take the first one
    if (twitterUserNames != null && twitterUserNames.contains(",")) {
      twitterUserNames = twitterUserNames.substring(0, twitterUserNames.indexOf(","));
    }

    // Null or empty after the fallback means no timeline: the web view and refresh are hidden and
    // the message shown.
    if (!Strings.isNullOrEmpty(twitterUserNames)) {
      // Escape the username before it goes into the page markup
      String safeUserName = TextUtils.htmlEncode(twitterUserNames);
      String embed =
          "<a class=\"twitter-timeline\" href=\"https://twitter.com/" + safeUserName + "\">Tweets by " + safeUserName
              + "</a> <script async src=\"https://platform.twitter.com/widgets.js\" charset=\"utf-8\"></script>";
      html =
          "<html><head><meta http-equiv=\"content-type\" content=\"text/html; charset=UTF-8\"></head><body>"
              + embed + "</body></html>";

      webView.setVisibility(View.VISIBLE);
      refresh.setVisibility(View.VISIBLE);
      noTweetsAvailable.setVisibility(View.GONE);
      loadWebView();
    } else {
      webView.setVisibility(View.GONE);
      refresh.setVisibility(View.GONE);
      noTweetsAvailable.setVisibility(View.VISIBLE);
    }
  }

  private void loadWebView() {
    webView.setWebChromeClient(new WebChromeClient());

    webView.setWebViewClient(new WebViewClient());

    // The embed relies on the widgets.js script, which runs only with JavaScript on.
    webView.getSettings().setJavaScriptEnabled(true);

    // The twitter.com base URL gives the inline page that origin for the widget script.
    webView.loadDataWithBaseURL("https://twitter.com", html, "text/html", "utf-8", null);
  }

  /**
   * Reloads the same html; this is reachable only when a username was found, since refresh is
   * hidden otherwise.
   */
  @OnClick(R.id.refresh)
  public void refreshWebview() {
    loadWebView();
  }
}
