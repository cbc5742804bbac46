/*
 * Shows one guide from the local data store: its image, title, subtitle, link and HTML
 * description, or a "deleted" message when no guide is found. setupPage draws the page from stored
 * data and, only on its first run, starts a "fan guide cards" server call. When that call succeeds
 * while the page is resumed, setupPage runs again to redraw the page with the refreshed data. The
 * active flag, set in onResume and cleared in onPause, gates that redraw. Taps on the link or
 * image are logged before the shared listener opens the URL.
 */
package com.ixmerex.fan.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.MainApplication;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.HomeHostFragment;
import com.ixmerex.fan.app.service.ImageLoadingStrategy;
import com.ixmerex.fan.app.service.ImageUriLoaderFactory;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.app.widget.StyledWebViewClient;
import com.ixmerex.fan.app.widget.UrlOnClickListener;
import com.ixmerex.fan.model.realm.DetailGuide;
import com.ixmerex.fan.service.RemoteLogger;
import com.ixmerex.fan.service.aws.AwsCallManager;
import com.google.common.base.Strings;

public class GuideDetailFragment extends UpdateableFragment implements AwsCallManager.CallManagerCallback {

    /**
     * Created on the first setupPage and reused after that. This fragment is its callback.
     */
    private AwsCallManager callManager = null;
    @BindView(R.id.guide_title) TextView guideTitle;
    @BindView(R.id.guide_subtitle) TextView guideSubtitle;
    @BindView(R.id.guide_url) TextView guideUrl;
    @BindView(R.id.guide_detail_content_layout) RelativeLayout contentLayout;
    @BindView(R.id.progressBar) ProgressBar progressBar;
    @BindView(R.id.guide_deleted_message) TextView guideDeletedMessage;
    @BindView(R.id.baseLayout) FrameLayout baseLayout;
    @BindView(R.id.formattedDescription) WebView formattedDescription;
    @BindView(R.id.image) ImageView image;
    private DetailGuide detailGuide;

    /**
     * Becomes true once the server call has been started, so later setupPage runs only redraw and
     * never queue another call.
     */
    private boolean doOnce = false;
    /**
     * True between onResume and onPause. onSuccess redraws only while it is set.
     */
    private boolean active;

    public GuideDetailFragment() {
    }

    public void doAccessibilityAnnouncement(){
        getAppContext().getViewType().doAccessibilityAnnouncement(getActivity(), getAppContext());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_guidedetail;
    }

    private BroadcastReceiver broadcastReceiver;

    @Override
    public BroadcastReceiver getUpdateReceiver() {
        // Built lazily and then reused, so the same receiver instance is returned each time, which
        // lets it be unregistered later. It ignores every broadcast.
        if (broadcastReceiver == null) {
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                }
            };
        }
        return broadcastReceiver;
    }

    @Override
    protected void onCreateView(View rootView, Bundle savedInstanceState) {
        super.onCreateView(rootView, savedInstanceState);

        // Clears the activity title; the guide's own title is shown in guideTitle instead.
        getActivity().setTitle(null);
        setupPage();
    }

    @Override
    public void onFailure(String message) {
        // A failure that arrives after the user has left the page, its views unbound, is dropped.
        if (progressBar == null || !isAdded()) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        Toast.makeText(getActivity(), getString(R.string.unable_to_get_guide_card), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPause() {
        super.onPause();
        active=false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A guide-specific page view is logged only if setupPage has already loaded a guide; the
        // general page view is logged either way.
        if (detailGuide != null) {
            RemoteLogger.logPageView(detailGuide.getId(), RemoteLogger.Page.detail_guide_page);
        }
        RemoteLogger.logGeneralPageView();

        if (getSupportActionBar() != null) {
            // The Up arrow is turned on only when this fragment is hosted inside HomeHostFragment.
            if (getParentFragment() instanceof HomeHostFragment)
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        active=true;
    }

    @Override
    public void onSuccess() {
        // A success that arrives while the page is paused or detached leaves the page as it was.
        if (!isDetached() && active) {
            progressBar.setVisibility(View.GONE);
            // Redraws from the local store with the data the call just saved. Because doOnce is
            // already true, no further call is made.
            setupPage();
        }
    }

    @Override
    public void onUpdate(String message) {

    }

    protected void setupPage() {
        // The guide is chosen by the id held in the app context, not by any fragment argument.
        detailGuide = App.dataService().fetchFanGuideById(getAppContext().getId());

        // Both a missing guide and a detached fragment show the deleted message and hide the whole
        // content layout.
        if (detailGuide == null || isDetached()) {
            guideDeletedMessage.setVisibility(View.VISIBLE);
            baseLayout.setVisibility(View.GONE);

        } else {
            baseLayout.setVisibility(View.VISIBLE);

            if (detailGuide.getImage() != null) {
                image.setVisibility(View.VISIBLE);
                ImageUriLoaderFactory.configure().source(detailGuide.getImage()).strategy(ImageLoadingStrategy.CENTER_INSIDE).placeholder(R.drawable.ph_guide_detail_detail).load(image);
            } else {
                image.setVisibility(View.GONE);
            }

            guideTitle.setText(detailGuide.getTitle());
            guideSubtitle.setText(detailGuide.getSubtitle());

            // With no URL the link text is hidden and neither the link nor the image gets a click
            // listener.
            if (!Strings.isNullOrEmpty(detailGuide.getUrl())) {
                guideUrl.setText(detailGuide.getUrl());

                // One listener serves both views. Its onClick tells them apart by which view was
                // tapped, so it can log the right event.
                DetailGuideUrlOnClickListener detailGuideUrlOnClickListener = new DetailGuideUrlOnClickListener(detailGuide, getActivity(), detailGuide.getUrl());
                guideUrl.setOnClickListener(detailGuideUrlOnClickListener);
                image.setOnClickListener(detailGuideUrlOnClickListener);

            } else {
                guideUrl.setVisibility(View.GONE);
            }

            if(TextUtils.isEmpty(detailGuide.getFormattedDescription())) {
                formattedDescription.setVisibility(View.GONE);
            } else{
                formattedDescription.setWebViewClient(new StyledWebViewClient(contentLayout));
                formattedDescription.setBackgroundColor(getResources().getColor(R.color.general_bg_color));
                // The description is wrapped into a styled HTML page and loaded with a null base
                // URL, so it has no page origin to resolve relative links against.
                formattedDescription.loadDataWithBaseURL(null, StyledWebViewClient.wrapWithHTML(getContext(), detailGuide.getFormattedDescription()), "text/html; charset=UTF-8", "UTF-8", null);
                formattedDescription.getSettings().setJavaScriptEnabled(true);
                // Returning true means the WebView itself never follows a link; every tapped link
                // is handed to one of the two openers.
                formattedDescription.setWebViewClient(new WebViewClient() {
                    // links in the description open in the external browser or the in-app webview
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // A null flag counts as false, so such links go to the in-app webview.
                        if(detailGuide.getHtmlLinksToExternalBrowser() != null && detailGuide.getHtmlLinksToExternalBrowser()) {
                            UiUtil.openExternalLink(getActivity(), url);
                        } else {
                            UiUtil.openInternalWebview(getActivity(), url);
                        }
                        return true;
                    }
                });

            }

            guideDeletedMessage.setVisibility(View.GONE);
        }

        // A missing guide also shows the spinner while the server call started below may still
        // return it.
        if(detailGuide == null && !doOnce) {
            progressBar.setVisibility(View.VISIBLE);
        }

        if (!doOnce) {
            if (callManager == null) {
                callManager = new AwsCallManager(MainApplication.getAppContext());
            }
            callManager.addCall("fan guide cards");
            callManager.doCalls(this);
            doOnce = true;
        }
        // Runs on every setupPage, so a redraw after onSuccess logs a second general page view.
        RemoteLogger.logGeneralPageView();
    }

    private class DetailGuideUrlOnClickListener extends UrlOnClickListener {
        /**
         * The guide whose id is logged with each tap.
         */
        DetailGuide detailGuide;

        public DetailGuideUrlOnClickListener(DetailGuide detailGuide, Context context, String url) {
            super(context, url);
            this.detailGuide = detailGuide;
        }

        @Override
        public void onClick(View v) {
            // A tap on guideUrl is logged as a link tap, and any other view (the image) as an
            // image tap.
            if (v == guideUrl) {
                RemoteLogger.logDetailGuideLinkTapEvent(detailGuide.getId(), url);
            } else {
                RemoteLogger.logDetailGuideImageTapEvent(detailGuide.getId(), url);
            }
            // After logging, the base listener handles the tap with the URL it was given.
            super.onClick(v);
        }
    }
}
