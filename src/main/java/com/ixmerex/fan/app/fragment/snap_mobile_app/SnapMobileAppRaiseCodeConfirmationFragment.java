/*
 * Shows a web page for a code held by the onboarding activity and, when confirmed, switches the
 * app to the code's school. onCreateView reads the validation data from the activity, builds the
 * page URL and wires the toolbar, back, forward and share buttons. onViewCreated then configures
 * the web view and loads the page. The done button runs finishConfirm, which sets the current app
 * id, performs the swap and, on success, saves team and demographic tags and moves the activity to
 * its next stage. When the isFanxLight flag is set, the page's file inputs are served through an
 * activity-result picker.
 */
package com.ixmerex.fan.app.fragment.snap_mobile_app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.SnapMobileAppOnboardingActivity;
import com.ixmerex.fan.app.databinding.SnapMobileAppRaiseCodeConfirmationFragmentBinding;
import com.ixmerex.fan.app.utils.SubscribedTagsManager;
import com.ixmerex.fan.app.utils.SwapAppIdUtils;
import com.ixmerex.fan.service.aws.RaiseCodeValidationCallback;

import java.util.Set;

public class SnapMobileAppRaiseCodeConfirmationFragment extends Fragment {

  /**
   * The code from the validation data is appended after "join=" on one of these two bases.
   */
  private static String BASE_URL_STAGING = "https://raise.staging.snap.app/participants/fanx-redirect?source_type=fanx&join=";
  private static String BASE_URL_PROD = "https://raise.snap.app/participants/fanx-redirect?source_type=fanx&join=";

  private RaiseCodeValidationCallback.RaiseCodeValidationData data;
  private SnapMobileAppRaiseCodeConfirmationFragmentBinding binding;
  private SnapMobileAppOnboardingActivity activity;
  private SwapAppIdUtils swapAppIdUtils;
  private String finalUrl;

  private Intent shareIntent;

  /**
   * Holds the web view's pending file callback from the picker's launch until its result; null
   * when nothing is pending.
   */
  private ValueCallback<Uri[]> filePathCallback;
  /**
   * Registered as a field initializer, because activity-result launchers must be registered before
   * the fragment is created.
   */
  private ActivityResultLauncher<String> getContent = registerForActivityResult(new ActivityResultContracts.GetContent(),
    new ActivityResultCallback<Uri>() {
      @Override
      public void onActivityResult(Uri result) {
        // A result with no pending callback is dropped.
        if (filePathCallback == null) {
          return;
        }

        // A cancelled pick gives null and is answered with an empty array so the page's file input
        // is released. The callback is then cleared so that it is answered only once.
        if (result != null) {
          filePathCallback.onReceiveValue(new Uri[] { result });
        } else {
          filePathCallback.onReceiveValue(new Uri[0]);
        }

        filePathCallback = null;
      }
    });

  private void figureOutFinalUrl() {
    // Only the built-in app id "aktechlight", in any letter case, uses the staging base; every
    // other id uses production.
    if (App.builtInAppId().equalsIgnoreCase("aktechlight")) {
      finalUrl = BASE_URL_STAGING + data.code;
    } else {
      finalUrl = BASE_URL_PROD + data.code;
    }
  }

  private void finishConfirm() {

    App.setCurrentAppId(data.schoolId);

    // The callback is installed before doSwap so the outcome of that swap reaches it.
    swapAppIdUtils.setHighLevelCallback(new SwapAppIdUtils.SwapAppIdCallback() {

      @Override
      public void onFailure() {
        activity.shouldShowProgressBar(false);
      }

      @Override
      public void onSuccess() {

        activity.shouldShowProgressBar(false);

        // The team tag and current_student are added only if missing and both sets are saved
        // before the activity advances, so confirming again adds no duplicates.
        Set<String> followedTeams = SubscribedTagsManager.GetFollowedTeams(getActivity());
        Set<String> followedDemographics = SubscribedTagsManager.GetFollowedDemographics(getActivity());

        // Team tags are stored as "TEAM:" plus the id, the form the team segments use.
        if (!followedTeams.contains("TEAM:" + data.teamId)) {
          followedTeams.add("TEAM:" + data.teamId);
        }

        if (!followedDemographics.contains("current_student")) {
          followedDemographics.add("current_student");
        }

        SubscribedTagsManager.SaveFollowedTeams(getActivity(), followedTeams);
        SubscribedTagsManager.SaveFollowedDemographics(getActivity(), followedDemographics);

        activity.doNextStage();
      }
    });

    swapAppIdUtils.doSwap(data.schoolId);
    // Shown after the swap is started; both callback outcomes hide it again.
    activity.shouldShowProgressBar(true);
  }

  private void reload() {
    binding.webView.loadUrl(finalUrl);
  }

  private void setupBottomButtons() {
    // The arrows step through the web view's own history and do nothing at either end.
    binding.backwards.setOnClickListener(v -> {
      if (binding.webView.canGoBack()) {
        binding.webView.goBack();
      }
    });

    binding.forwards.setOnClickListener(v -> {
      if (binding.webView.canGoForward()) {
        binding.webView.goForward();
      }
    });

    // finalUrl is read when the intent is built, so this must run after figureOutFinalUrl.
    shareIntent = new Intent(Intent.ACTION_SEND);
    shareIntent.setType("text/plain");
    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Raise Campaign Login");
    shareIntent.putExtra(Intent.EXTRA_TEXT, finalUrl);

    binding.share.setOnClickListener(v -> {
      startActivity(Intent.createChooser(shareIntent, getString(R.string.share_via)));
    });
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    binding = SnapMobileAppRaiseCodeConfirmationFragmentBinding.inflate(inflater);

    // The cast requires the host to be the onboarding activity; any other host throws
    // ClassCastException here.
    activity = (SnapMobileAppOnboardingActivity) getActivity();
    data = activity.getRaiseCodeValidationData();

    swapAppIdUtils = new SwapAppIdUtils(activity);

    if (binding.toolbar != null) {
      binding.toolbar.done.setOnClickListener(v -> finishConfirm());
      binding.toolbar.refresh.setOnClickListener(v -> reload());
      binding.toolbar.mytoolbar.init();
    }
    // The URL must be worked out before the first load and before the share intent is built.
    figureOutFinalUrl();
    setupBottomButtons();

    return binding.getRoot();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    binding.webView.setWebChromeClient(new WebChromeClient() {
      @Override
      public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Returning true claims the chooser; outside the isFanxLight build it is left to the web
        // view, which cancels the file input.
        if (getResources().getBoolean(R.bool.isFanxLight)) {
          SnapMobileAppRaiseCodeConfirmationFragment.this.filePathCallback = filePathCallback;
          getContent.launch("image/*");
          return true;
        }
        return false;
      }
    });

    binding.webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageFinished(WebView view, String url) {
        // Progress follows every page load, including in-page navigation: shown when a load
        // starts, hidden when it finishes.
        activity.shouldShowProgressBar(false);
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favIcon) {
        activity.shouldShowProgressBar(true);
      }
    });

    WebSettings webSettings = binding.webView.getSettings();
    // JavaScript and DOM storage are on for the page, and compatibility mode lets some insecure
    // resources load inside a secure page.
    webSettings.setJavaScriptEnabled(true);
    webSettings.setDomStorageEnabled(true);
    webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

    binding.webView.getSettings().setBuiltInZoomControls(false);

    // The first load uses finalUrl, and the refresh button loads that same URL again, not the page
    // currently shown.
    reload();
  }

}
