/*
 * Drives a promotion detail screen that fills its views from a promotion kept in the local data
 * store and asks an endpoint service once for fresh details. setupPage reads the promotion, fills
 * image, name, expiry, merchant link, description web view, audio slice and redeemables icon, then
 * starts the single detail request. The request reports back through onSuccess, which hides the
 * progress bar and runs setupPage again, or through onFailure. The promotion, audio and
 * audioResource fields written by setupPage are later read by the click handlers.
 */
package com.ixmerex.fan.app.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.BaseActivity;
import com.ixmerex.fan.app.activity.DrawerActivity;
import com.ixmerex.fan.app.activity.RedeemablesFragment;
import com.ixmerex.fan.app.activity.audio_player.AudioPlayer;
import com.ixmerex.fan.app.model.AudioResource;
import com.ixmerex.fan.app.model.presenter.MediaPlayerPresenter;
import com.ixmerex.fan.app.service.ImageLoadingStrategy;
import com.ixmerex.fan.app.service.ImageUriLoaderFactory;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.app.utils.AudioUtil;
import com.ixmerex.fan.app.utils.ExclusiveCodeUtil;
import com.ixmerex.fan.app.widget.FanxToolbar;
import com.ixmerex.fan.app.widget.StyledWebViewClient;
import com.ixmerex.fan.app.widget.UrlOnClickListener;
import com.ixmerex.fan.model.realm.Audio;
import com.ixmerex.fan.model.realm.Promotion;
import com.ixmerex.fan.service.EndpointService;
import com.ixmerex.fan.service.RemoteLogger;
import com.ixmerex.fan.service.aws.AwsCallback;
import com.ixmerex.fan.service.aws.AwsResponse;
import com.google.common.base.Strings;

/**
 * Implements AwsCallback so the detail request started in setupPage can report back to this same
 * instance.
 */
public class PromotionFragment extends ScrollableLeafFragment implements AwsCallback {

    @BindView(R.id.audioTitle)
    TextView audioTitle;

    @BindView(R.id.audioSubtitle)
    TextView audioSubtitle;

    @BindView(R.id.baseLayout)
    FrameLayout baseLayout;
    @BindView(R.id.promoName)
    TextView promoName;

    @BindView(R.id.expirationDate)
    TextView expirationDate;

    @BindView(R.id.merchantUrl)
    TextView merchantUrl;

    /**
     * Hidden unless the first audio entry has source type STREAMING or BROWSER, so its click
     * handler only runs after setupPage has set audio.
     */
    @BindView(R.id.audioContainer)
    RelativeLayout sliceAudio;

    @OnClick(R.id.audioContainer)
    void onAudioContainerClick(){
        // A STREAMING source leaves audioResource built, so the player opens; with a BROWSER
        // source none is built here, so the audio URL opens in the in-app web view instead.
        if (audioResource != null){
            AudioPlayer.OpenAudioPlayer(getActivity(), audioResource);
        }else{
            UiUtil.openInternalWebview(getActivity(), audio.getUrl());
        }
    }

    @BindView(R.id.rich_description)
    WebView richDescription;

    @BindView(R.id.merchantUrlContainer)
    LinearLayout merchantUrlContainer;

    /**
     * Created on first use in setupPage and kept for later calls.
     */
    private EndpointService endpointService = null;
    /**
     * Set once the detail request has been sent, so setupPage calling itself again from onSuccess
     * does not send a second request.
     */
    private boolean fetchedDetails = false;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * True between onResume and onPause.
     */
    private boolean active = false;
    /**
     * Read again from the data service on every setupPage call, so it reflects whatever the store
     * holds at that moment.
     */
    private Promotion promotion;

    @BindView(R.id.exclusiveContentContainer)
    LinearLayout exclusiveContentContainer;

    @BindView(R.id.exclusiveContentScrollView)
    ScrollView exclusiveContentScrollView;

    @BindView(R.id.toolbar)
    FanxToolbar toolbar;
    @BindView(R.id.menu_redeemables)
    ImageView redeemables;

    //FOR THE ONCLICK PORTION THAT WILL OPEN THE PROMO LINK
    private static class PromotionUrlOnClickListener extends UrlOnClickListener {
        /**
         * The promotion whose event is logged and whose external browser flag picks where the URL
         * opens.
         */
        Promotion promo;

        public PromotionUrlOnClickListener(Promotion promo, Context context, String url) {
            super(context, url);
            this.promo = promo;
        }

        /**
         * Logs the tap first, then opens the URL in the external browser only when the flag is
         * Boolean.TRUE; a null flag counts as false and opens the in-app web view.
         */
        @Override
        public void onClick(View view) {
            RemoteLogger.logPromotionEvent(RemoteLogger.RemoteLogEvent.promotion_link_tap, promo, null);

            if (promo.getUrlToExternalBrowser() != null && promo.getUrlToExternalBrowser()){
                UiUtil.openExternalLink(context, url);
            }else{
                UiUtil.openInternalWebview(context, url);
            }
        }
    }

    /**
     * Builds from the current promotion, so it is only meaningful after setupPage has loaded one.
     */
    private AudioResource createAudioResource() {
        return new AudioUtil(promotion, getActivity()).generateAudioResource();
    }

    private MediaPlayerPresenter mediaPlayerPresenter;
    private Audio audio;
    private AudioResource audioResource;

    /**
     * Takes only the first audio entry; setupPage calls this only after checking the list is not
     * empty.
     */
    private void setupAudio(){
        audio = promotion.getAudio().get(0);
    }

    private void setupToolbarItems(){

        // Null-checked because the icon may be absent; a tap logs the offers icon event and opens
        // RedeemablesFragment in a drawer activity.
        if (redeemables!=null) {
            redeemables.setOnClickListener(v -> {
                //log redeemable tap
                RemoteLogger.logEvent(RemoteLogger.RemoteLogEvent.my_gameday_offers_icon_tap);

                DrawerActivity.launch(getActivity(), RedeemablesFragment.class);
            });
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_promotion;
    }

    @Override
    protected int getImageHeight() {
        return getResources().getDimensionPixelSize(R.dimen.flexible_space_image_height);
    }

    @Override
    protected void onCreateView(View view, Bundle savedInstanceState) {
        // Hides the parent's toolbar and installs this fragment's own toolbar as the support
        // action bar; setSupportActionBar must come before getSupportActionBar, or the up button
        // would be set on a different bar.
        super.onCreateView(view, savedInstanceState);

        ((BaseActivity)getParentFragment()).getToolbar().setVisibility(View.GONE);

        toolbar.init();
        toolbar.setMediaPlayerButtonState();
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The navigation (up) arrow behaves like the system back button.
        toolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());

        setupToolbarItems();
    }

    /**
     * Left empty, so scrolling does not fade the toolbar.
     */
    @Override
    protected void changeAlpha(float alpha, int toolbarColor) {
        //nothing here for now
    }

    @Override
    protected void fadeTitleOut() {
        //nothing here for now
    }

    @Override
    protected void fadeTitleIn() {
        //nothing here for now
    }

    @Override
    public void onFailure(String callType, String message) {
        // The callback can arrive after the fragment has left its activity; returning early avoids
        // touching views or resources that are no longer attached.
        if(!isAdded() || isDetached()) {
            return;
        }

        progressBar.setVisibility(View.GONE);

        // The toast appears only when some promotion is already shown; with none, the progress bar
        // is just hidden and the page stays empty.
        if (promotion != null) {
            Toast.makeText(getActivity(), getString(R.string.unable_to_get_promo_details), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        active = false;
    }

    @Override
    public void onResume() {
        super.onResume();


        //Logging for analytics
        if (promotion != null) {
            // A page view with the promotion id is logged only if setupPage has already loaded
            // one; the general page view is logged every time.
            RemoteLogger.logPageView(promotion.getId(), RemoteLogger.Page.promotion_page);
        }
        RemoteLogger.logGeneralPageView();


        active = true;

        // Repeats the accessibility announcement each time the screen comes back to the
        // foreground.
        getAppContext().getViewType().doAccessibilityAnnouncement(getActivity(), getAppContext());
    }

    @Override
    public void onSuccess(AwsResponse response) {
        // Same detachment guard as onFailure.
        if(!isAdded() || isDetached()) {
            return;
        }

        progressBar.setVisibility(View.GONE);
        // Rebuilds the page from the store; fetchedDetails is already true, so this does not start
        // another request.
        setupPage();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void setupPage() {
        if (isDetached() && active) {
            return;
        }

        // A null result skips all view setup below, and only the detail request and progress bar
        // logic run.
        promotion = App.dataService().fetchPromotion(getAppContext().getId());

        if (promotion != null) {

            // Exclusive content is handed off entirely to the helper, which gets the container and
            // its scroll view.
            ExclusiveCodeUtil.handleExclusiveCode(getActivity(), exclusiveContentContainer, promotion, exclusiveContentScrollView);

            //Check if there is an image and display it after loading the url
            if (promotion.getImage() != null) {
                // The image comes from the superclass layout; a placeholder shows while loading,
                // and the image is hidden when there is no source.
                ImageUriLoaderFactory.configure()
                        .source(promotion.getImage())
                        .placeholder(R.drawable.ph_promo)
                        .strategy(ImageLoadingStrategy.CENTER_INSIDE)
                        .load(image);
            } else {
                image.setVisibility(View.GONE);
            }

            promoName.setText(promotion.getName());

            //Display expiration if it is available
            if (promotion.get_expirationTs() == 3155760000L && promotion.getDuration() == null && promotion.getExpiresAt() == null){
                expirationDate.setVisibility(View.GONE);
            } else if (promotion.getExpiresAt() != null)  {
                String expiresTxt = getString(R.string.expiration_label) + "  " + UiUtil.getDate(promotion.getExpiresAt()).getDate();
                expirationDate.setText(expiresTxt);
            }else {
                String expiresTxt = getString(R.string.expiration_label) + "  " + UiUtil.getDate(promotion.get_expirationTs()).getDate();
                expirationDate.setText(expiresTxt);
            }

            //Display the merchant url along with the image
            if (Strings.isNullOrEmpty(promotion.getUrl())) {
                merchantUrlContainer.setVisibility(View.GONE);
            } else {
                String toOpen;
                if (Strings.isNullOrEmpty(promotion.get_link())) {
                    toOpen = promotion.getUrl();
                } else {
                    toOpen = promotion.get_link();
                }
                PromotionUrlOnClickListener clickListener = new PromotionUrlOnClickListener(promotion, getActivity(), toOpen);
                merchantUrl.setText(promotion.getUrl());
                merchantUrl.setOnClickListener(clickListener);
                // The image shares the same listener, so tapping it logs and opens the same target
                // as the text.
                image.setOnClickListener(clickListener);
            }

            //Fill in the rich description if it is available
            if (richDescription != null) {

                // Set before either load call so text without a charset is read as UTF-8.
                richDescription.getSettings().setDefaultTextEncodingName("utf-8");

                // Only formatted HTML gets wrapped, given the background color and a client that
                // intercepts link taps.
                if (!Strings.isNullOrEmpty(promotion.getFormattedDescription()))
                {
                    richDescription.setBackgroundColor(getResources().getColor(R.color.general_bg_color));
                    richDescription.loadDataWithBaseURL(null, StyledWebViewClient.wrapWithHTML(getContext(), promotion.getFormattedDescription()), "text/html; charset=UTF-8", "UTF-8", null);
                    richDescription.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {

                                // Every link tap inside the description is logged and then routed
                                // by the promotion's HTML link flag, where only Boolean.TRUE opens
                                // the external browser.
                                RemoteLogger.logPromotionEvent(RemoteLogger.RemoteLogEvent.promotion_body_link_tap, promotion, null);

                                if (promotion.getHtmlLinksToExternalBrowser() != null && promotion.getHtmlLinksToExternalBrowser()) {
                                    UiUtil.openExternalLink(PromotionFragment.this.getContext(), url);
                                } else {
                                    UiUtil.openInternalWebview(PromotionFragment.this.getContext(), url);
                                }
                                // Returning true stops the web view from loading the link itself.
                                return true;
                        }
                    });
                } else {
                    // Unformatted text is loaded as-is, and this branch sets no link-intercepting
                    // client.
                    richDescription.loadDataWithBaseURL(null, promotion.getUnformattedDescription(), "text/html", "utf-8", null);
                }
                // JavaScript is enabled after the content load has been requested, in both
                // branches.
                richDescription.getSettings().setJavaScriptEnabled(true);
            }

            //Setup for streaming audio if available
            if (promotion.getAudio().size()!=0) {
                setupAudio();

                // The source type is matched exactly, case included; any other value, or none,
                // hides the audio slice.
                if (!Strings.isNullOrEmpty(audio.getSourceType()) && audio.getSourceType().equals("STREAMING")) {
                    // Only streaming audio gets a player resource; the click handler uses it to
                    // tell streaming from browser audio.
                    audioResource = createAudioResource();

                    sliceAudio.setVisibility(View.VISIBLE);

                    // Empty titles and subtitles leave the layout's existing text in place.
                    if (!Strings.isNullOrEmpty(audio.getTitle())) {
                        audioTitle.setText(audio.getTitle());
                    }

                    if (!Strings.isNullOrEmpty(audio.getSubtitle())) {
                        audioSubtitle.setText(audio.getSubtitle());
                    }
                } else if (!Strings.isNullOrEmpty(audio.getSourceType()) && audio.getSourceType().equals("BROWSER")) {
                    sliceAudio.setVisibility(View.VISIBLE);

                    if (!Strings.isNullOrEmpty(audio.getTitle())) {
                        audioTitle.setText(audio.getTitle());
                    }

                    if (!Strings.isNullOrEmpty(audio.getSubtitle())) {
                        audioSubtitle.setText(audio.getSubtitle());
                    }
                } else {
                    sliceAudio.setVisibility(View.GONE);
                }
            }
            else {
                sliceAudio.setVisibility(View.GONE);
            }

            // Read without a null check, unlike in setupToolbarItems, so this relies on the icon
            // being bound.
            if (promotion.isRedeemable()){
                redeemables.setVisibility(View.VISIBLE);
            } else {
                redeemables.setVisibility(View.GONE);
            }
        }

        // Runs on the first setupPage call, whether or not a promotion was found locally.
        if (!fetchedDetails) {

            if (endpointService == null) {
                endpointService = new EndpointService(getActivity());
            }

            // The result comes back asynchronously through onSuccess or onFailure on this
            // fragment.
            endpointService.doAwsCallByType("promo detail", this, getAppContext().getId());

            //if promotion is null, we need to make sure our progress bar is visible
            if (promotion == null){
                progressBar.setVisibility(View.VISIBLE);
            }

            fetchedDetails = true;
        }
    }
}
