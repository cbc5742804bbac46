/*
 * Builds a promotion detail page from a locally stored promotion looked up by the app context's
 * id, then asks the endpoint service for fresh details and fills the page again when the reply
 * arrives. onCreateView hides the host activity's gradient and toolbar, installs this fragment's
 * own toolbar and calls setupPage. onSuccess calls setupPage a second time. fetchedDetails limits
 * the remote request to one per fragment instance, and playerInitialized keeps the YouTube player
 * from being initialized twice. Tapping the audio tile opens the in-app audio player or an
 * internal web view, depending on whether setupPage built an audioResource.
 */
package com.ixmerex.fan.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.app.utils.AudioUtil;
import com.ixmerex.fan.app.utils.ExclusiveCodeUtil;
import com.ixmerex.fan.app.utils.YouTubeUtil;
import com.ixmerex.fan.app.widget.FanxToolbar;
import com.ixmerex.fan.app.widget.FinishableScrollView;
import com.ixmerex.fan.app.widget.StyledWebViewClient;
import com.ixmerex.fan.app.widget.UrlOnClickListener;
import com.ixmerex.fan.model.realm.Audio;
import com.ixmerex.fan.model.realm.Promotion;
import com.ixmerex.fan.service.EndpointService;
import com.ixmerex.fan.service.RemoteLogger;
import com.ixmerex.fan.service.aws.AwsCallback;
import com.ixmerex.fan.service.aws.AwsResponse;
import com.google.common.base.Strings;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/**
 * Acts as its own AwsCallback, so the "promo detail" request started in setupPage reports back
 * through onSuccess or onFailure on this same instance.
 */
public class PromotionVideoFragment extends BaseFragment implements TopLevelFragment, AwsCallback {

    @BindView(R.id.scroll)
    FinishableScrollView scroll;
    @BindView(R.id.spacer)
    View spacer;
    @BindView(R.id.menu_redeemables)
    ImageView redeemables;
    @BindView(R.id.promoName)
    TextView promoName;
    @BindView(R.id.expirationDate)
    TextView expirationDate;
    @BindView(R.id.merchantUrl)
    TextView merchantUrl;
    @BindView(R.id.description)
    WebView description;
    @BindView(R.id.audioContainer)
    RelativeLayout sliceAudio;
    @BindView(R.id.merchantUrlContainer)
    LinearLayout merchantUrlContainer;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.audioTitle)
    TextView audioTitle;
    @BindView(R.id.audioSubtitle)
    TextView audioSubtitle;
    @BindView(R.id.exclusiveContentContainer)
    LinearLayout exclusiveContentContainer;
    @BindView(R.id.exclusiveContentScrollView)
    ScrollView exclusiveContentScrollView;
    @BindView(R.id.toolbar)
    FanxToolbar toolbar;

    @BindView(R.id.youtube_player_view)
    YouTubePlayerView youTubePlayerView;

    /**
     * Null until the data service holds a promotion for the current id; while it is null,
     * setupPage fills no views and onResume skips the promotion-specific page view log.
     */
    private Promotion promotion;
    /**
     * Holds the first entry of the promotion's audio list, or null if no audio was found.
     */
    private Audio audio;
    /**
     * Set only for STREAMING audio; while it is null, onAudioContainterClick falls back to opening
     * the audio's URL in a web view.
     */
    private AudioResource audioResource;
    /**
     * The player's onReady listener reads this field when the player becomes ready, so it loads
     * the id current at that moment; later changes are not sent to the player.
     */
    private String youTubeVideoId;

    /**
     * Created lazily by the first setupPage run that issues the details request.
     */
    private EndpointService endpointService = null;

    private View coreStructureLayoutGradient;
    /**
     * Set once the details request is sent; without it, the setupPage call made from onSuccess
     * would send another request, and each reply would trigger yet another.
     */
    private boolean fetchedDetails = false;
    private boolean playerInitialized = false;

    /**
     * Needs promotion to be set already, because AudioUtil builds the resource from it.
     */
    private AudioResource createAudioResource() {
        return new AudioUtil(promotion, getActivity()).generateAudioResource();
    }

    /**
     * Calls get(0), so the caller must first check that the promotion's audio list is not empty.
     */
    private void setupAudio() {
        audio = promotion.getAudio().get(0);
    }

    /**
     * Re-reads the promotion from the data service on every call, so the call from onSuccess fills
     * the views from the stored copy and not from the response object.
     */
    private void setupPage() {
        promotion = App.dataService().fetchPromotion(getAppContext().getId());
        if (promotion != null) {
            ExclusiveCodeUtil.handleExclusiveCode(getActivity(), exclusiveContentContainer, promotion, exclusiveContentScrollView);
            promoName.setText(promotion.getName());
            // hide the expiration when it is the sentinel timestamp or the promotion has no duration
            if (promotion.get_expirationTs() != 3155760000L && promotion.getDuration() != null) {
                expirationDate.setText(getString(R.string.expiration_label) + "  " + UiUtil.getDate(promotion.get_expirationTs()).getDate());
            } else {
                expirationDate.setVisibility(View.GONE);
            }
            if (Strings.isNullOrEmpty(promotion.getUrl())) {
                merchantUrlContainer.setVisibility(View.GONE);
            } else {
                // The tap target prefers get_link over getUrl, while the visible text is always
                // getUrl; with url "a" and link "b", the page shows "a" but opens "b".
                String url = Strings.isNullOrEmpty(promotion.get_link()) ? promotion.getUrl() : promotion.get_link();
                PromotionUrlOnClickListener urlOnClickListener = new PromotionUrlOnClickListener(promotion, getActivity(), url);
                merchantUrl.setText(promotion.getUrl());
                merchantUrl.setOnClickListener(urlOnClickListener);
            }
            if (description != null) {
                // force UTF-8 text encoding
                description.getSettings().setDefaultTextEncodingName("utf-8");
                // Only this formatted branch wraps the text in styled HTML and installs a client
                // that intercepts link taps; the unformatted branch loads the raw text without
                // setting a client.
                if (!Strings.isNullOrEmpty(promotion.getFormattedDescription())) {
                    description.setBackgroundColor(getResources().getColor(R.color.general_bg_color));
                    description.loadDataWithBaseURL(null, StyledWebViewClient.wrapWithHTML(getContext(), promotion.getFormattedDescription()), "text/html; charset=UTF-8", "UTF-8", null);
                    description.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            RemoteLogger.logPromotionEvent(RemoteLogger.RemoteLogEvent.promotion_link_tap, promotion, null);
                            if (promotion.getHtmlLinksToExternalBrowser() != null && promotion.getHtmlLinksToExternalBrowser()) {
                                UiUtil.openExternalLink(getContext(), url);
                            } else {
                                UiUtil.openInternalWebview(getContext(), url);
                            }
                            // Returning true stops the WebView from navigating itself, so the
                            // description stays in place while the link opens elsewhere. The link
                            // goes to the external browser only when the flag is Boolean true; a
                            // null flag opens the internal web view.
                            return true;
                        }
                    });
                } else {
                    description.loadDataWithBaseURL(null, promotion.getUnformattedDescription(), "text/html", "utf-8", null);
                }
            }
            // STREAMING audio builds an audioResource and shows the tile, BROWSER audio shows the
            // tile without building one, and any other or empty source type hides it. An empty
            // title or subtitle leaves the text the view already has.
            if (promotion.getAudio().size() != 0) {
                setupAudio();
                if (!Strings.isNullOrEmpty(audio.getSourceType()) && audio.getSourceType().equals ("STREAMING")) {
                    audioResource = createAudioResource();
                    sliceAudio.setVisibility(View.VISIBLE);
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
            } else {
                sliceAudio.setVisibility(View.GONE);
            }

            youTubeVideoId = YouTubeUtil.getVideoId(promotion.getVideoUrl());

            // Registering the player as a lifecycle observer lets it follow the fragment's pause
            // and destroy. setupPage can run twice, but the player is initialized only once.
            if (!playerInitialized) {
                getLifecycle().addObserver(youTubePlayerView);
                youTubePlayerView.initialize(new AbstractYouTubePlayerListener() {
                    @Override
                    public void onReady(@NonNull YouTubePlayer playerHandle) {
                        playerHandle.loadVideo(youTubeVideoId, 0.0F);
                    }
                });
                playerInitialized = true;
            }

            // The redeemables toolbar icon follows the promotion's redeemable flag each time the
            // page is filled.
            if (promotion.isRedeemable()) {
                redeemables.setVisibility(View.VISIBLE);
            } else {
                redeemables.setVisibility(View.GONE);
            }
        }
        // Runs only on the first call. The spinner appears only when nothing is stored locally, so
        // a cached promotion is shown at once while the refresh is in flight.
        if (!fetchedDetails) {
            if (endpointService == null) {
                endpointService = new EndpointService((getActivity()));
            }
            endpointService.doAwsCallByType("promo detail", this, getAppContext().getId());
            if (promotion == null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            fetchedDetails = true;
        }
    }

    /**
     * Tapping the icon logs the event, then opens the redeemables screen in the drawer activity.
     */
    private void setupToolbarItems() {
        if (redeemables != null) {
            redeemables.setOnClickListener(view -> {
                RemoteLogger.logEvent(RemoteLogger.RemoteLogEvent.my_gameday_offers_icon_tap);
                DrawerActivity.launch(getActivity(), RedeemablesFragment.class);
            });
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_promotionvideo;
    }

    /**
     * Chooses between two targets: with an audioResource (STREAMING), it opens the audio player;
     * otherwise it opens the audio's URL in the internal web view.
     */
    @OnClick(R.id.audioContainer)
    void onAudioContainterClick() {
        if (audioResource != null) {
            AudioPlayer.OpenAudioPlayer(getActivity(), audioResource);
        } else {
            UiUtil.openInternalWebview(getActivity(), audio.getUrl());
        }
    }

    @Override
    protected void onCreateView(View view, Bundle savedInstanceState) {
        super.onCreateView(view, savedInstanceState);
        // The gradient and the parent's toolbar are hidden because this fragment shows its own
        // toolbar in their place.
        coreStructureLayoutGradient = getActivity().findViewById(R.id.core_structure_layout_gradient);
        coreStructureLayoutGradient.setVisibility(View.GONE);
        ((BaseActivity) getParentFragment()).getToolbar().setVisibility(View.GONE);
        toolbar.init();
        toolbar.setMediaPlayerButtonState();
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());

        // listen for toolbar height after it is rendered
        toolbar.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (bottom != oldBottom) {
                    ViewGroup.LayoutParams params = spacer.getLayoutParams();
                    params.height = bottom;
                    spacer.setLayoutParams(params);
                }
            }
        });

        setupToolbarItems();
        setupPage();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // re-allow device to go to sleep
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onFailure(String requestType, String errorMessage) {
        // A reply can arrive after the user has left the page, when its views are gone.
        if (!isAdded() || isDetached()) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        if (promotion != null) {
            Toast.makeText(getActivity(), getString(R.string.unable_to_get_promo_details), Toast.LENGTH_LONG).show();
        }      }

    @Override
    public void onResume() {
        super.onResume();
        if (promotion != null) {
            RemoteLogger.logPageView(promotion.getId(), RemoteLogger.Page.promotion_page);
        }
        RemoteLogger.logGeneralPageView();
        // setup for screen reader mode
        getAppContext().getViewType().doAccessibilityAnnouncement(getActivity(), getAppContext());
    }

    @Override
    public void onSuccess(AwsResponse response) {
        if (!isAdded() || isDetached()) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        setupPage();
    }

    /**
     * Being static, it holds no reference to the fragment. It logs the link tap before handing the
     * click to the base listener, which was given the chosen link.
     */
    private static class PromotionUrlOnClickListener extends UrlOnClickListener {
        Promotion promo;

        public PromotionUrlOnClickListener(Promotion promo, Context context, String link) {
            super(context, link);
            this.promo = promo;
        }

        @Override
        public void onClick(View v) {
            RemoteLogger.logPromotionEvent(RemoteLogger.RemoteLogEvent.promotion_link_tap, promo, null);
            super.onClick(v);
        }
    }
}
