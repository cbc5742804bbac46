/*
 * Shows a YouTube video screen inside a NavigationActivity. The static launch helpers pack the
 * video id, titles, promo attachment, promo link and description into a Bundle and push a new
 * instance of this fragment. onViewCreated reads them back to fill the title, caption, HTML
 * description and tappable promo image, and loads the video once the player reports ready. An
 * OrientationEventListener switches between portrait with toolbar and bottom bar, and landscape
 * full screen without them. The last handled angle is kept in currentOrientation so each angle is
 * acted on once.
 */
package com.ixmerex.fan.app.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.databinding.ActivityYoutubeBinding;
import com.ixmerex.fan.app.databinding.ToolbarVideoBinding;
import com.ixmerex.fan.app.navigation.NavigationActivity;
import com.ixmerex.fan.app.service.ImageLoadingStrategy;
import com.ixmerex.fan.app.service.ImageUriLoaderFactory;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.app.widget.FanxToolbar;
import com.ixmerex.fan.app.widget.StyledWebViewClient;
import com.ixmerex.fan.model.realm.Attachment;
import com.ixmerex.fan.service.RemoteLogger;
import com.google.common.base.Strings;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

import org.parceler.Parcels;

public class YouTubeFragment extends Fragment implements Rotatable {
    /**
     * Each key is the class name plus a suffix; the same constants are used for writing in
     * fillLaunchArguments and reading in onViewCreated.
     */
    public static final String VIDEO_ID = YouTubeFragment.class.getName() + ".intent.VIDEO_ID";
    public static final String VIDEO_TITLE = YouTubeFragment.class.getName() + ".intent.VIDEO_TITLE";
    public static final String VIDEO_SUBTITLE = YouTubeFragment.class.getName() + ".intent.VIDEO_SUBTITLE";
    public static final String VIDEO_PROMOIMAGE = YouTubeFragment.class.getName() + ".intent.VIDEO_PROMOIMAGE";
    public static final String VIDEO_PROMO_URL = YouTubeFragment.class.getName() + ".intent.VIDEO_PROMO_URL";
    public static final String VIDEO_DESCRIPTION = YouTubeFragment.class.getName() + ".intent.VIDEO_DESCRIPTION";

    /**
     * Set in onCreateView and used by every later lifecycle step, so those steps can only run
     * after the view exists.
     */
    private ActivityYoutubeBinding binding;

    private String videoId;
    private String videoTitle;
    private String videoSubtitle;
    private Attachment promoImage;
    private String promoUrl;
    private String videoDescription;

    private OrientationEventListener orientationEventListener;
    /**
     * The listener reports 0 to 359 or -1 for unknown, never -100, so the first event at 0, 90,
     * 180 or 270 always passes the equality check.
     */
    private int currentOrientation = -100;

    /**
     * Passes a null description, so no description key is written and the description view ends up
     * hidden.
     */
    public static void launch(Context context, String youtubeId,
                              String videoTitle, String videoSubtitle,
                              Attachment promoImage, String promoUrl) {
        launch(context, youtubeId, videoTitle, videoSubtitle, promoImage, promoUrl, null);
    }

    /**
     * Writes only non-null values, and for promo URL and description only non-empty ones, so an
     * absent key reads back as null. For example, a promoUrl of "" stores nothing and the promo
     * image is not made clickable. The same bundle is returned.
     */
    public static Bundle fillLaunchArguments(Bundle bundle, String youtubeId,
                                             String videoTitle, String videoSubtitle,
                                             Attachment promoImage, String promoUrl,
                                             String videoDescription) {
        if (youtubeId != null) {
            bundle.putString(VIDEO_ID, youtubeId);
        }

        if (videoTitle != null) {
            bundle.putString(VIDEO_TITLE, videoTitle);
        }

        if (videoSubtitle != null) {
            bundle.putString(VIDEO_SUBTITLE, videoSubtitle);
        }

        if (promoImage != null) {
            // The attachment is wrapped so it can be stored as a Parcelable; onViewCreated unwraps
            // it with Parcels.unwrap under the same key.
            bundle.putParcelable(VIDEO_PROMOIMAGE, Parcels.wrap(promoImage));
        }

        if (!Strings.isNullOrEmpty(promoUrl)) {
            bundle.putString(VIDEO_PROMO_URL, promoUrl);
        }

        if (!Strings.isNullOrEmpty(videoDescription)) {
            bundle.putString(VIDEO_DESCRIPTION, videoDescription);
        }

        return bundle;
    }

    /**
     * The context must be a NavigationActivity, or the cast throws ClassCastException. A fresh
     * fragment is handed to navigateToNewScreen together with the filled bundle.
     */
    public static void launch(Context context, String youtubeId, String videoTitle,
                              String videoSubtitle, Attachment promoImage, String promoUrl,
                              String videoDescription) {

        Bundle bundle = fillLaunchArguments(new Bundle(), youtubeId,
                videoTitle,
                videoSubtitle,
                promoImage,
                promoUrl,
                videoDescription);

        ((NavigationActivity) context).navigateToNewScreen(new YouTubeFragment(), bundle);
    }

    /**
     * Installs the video toolbar as the support action bar, with a tinted up arrow that acts as
     * back and the streaming title.
     */
    private void setupActionBar() {
        ToolbarVideoBinding toolbar = binding.toolbar;
        if (toolbar != null) {
            toolbar.mytoolbar.init();
            binding.toolbar.mytoolbar.setMediaPlayerButtonState();
            ((AppCompatActivity) getActivity()).setSupportActionBar(binding.toolbar.mytoolbar);

            final ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                // showing the back button in action bar
                actionBar.setDisplayHomeAsUpEnabled(true);
            }

            Drawable navigationIcon = getActivity().getDrawable(R.drawable.ic_up);
            navigationIcon.setTint(getResources().getColor(R.color.navbar_2_icon_tint, null));
            binding.toolbar.mytoolbar.setNavigationIcon(navigationIcon);

            binding.toolbar.mytoolbar.setTitleMarginStart(getResources().getDimensionPixelSize(R.dimen.margin_standard_and_half));
            binding.toolbar.mytoolbar.setNavigationOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The up arrow behaves exactly like the system back action.
                            getActivity().onBackPressed();
                        }
                    });

            binding.toolbar.mytoolbar.setTitle(getResources().getString(R.string.streaming));
        }

        binding.toolbar.mytoolbar.setBackgroundColor(getResources().getColor(R.color.navbar_2));
        getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.statusbar_2));
        binding.toolbar.mytoolbar.init();
    }

    private void setupOrientationListener() {
        orientationEventListener = new OrientationEventListener(getActivity()) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Repeated angles are skipped, as are events after the fragment is detached or
                // removed, since the handlers below use the activity and the binding.
                if (currentOrientation == orientation ||
                        isDetached() ||
                        !isAdded()) return;

                NavigationActivity activity = (NavigationActivity) getActivity();

                // Only the exact angles 0, 90, 180 and 270 match. Readings such as 45 or -1 fall
                // through and change nothing, so tilting through 89 does nothing, and reaching 90
                // switches to landscape.
                switch (orientation) {
                    case 0:
                    case 180:
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        binding.toolbar.mytoolbar.setVisibility(View.VISIBLE);
                        activity.shouldShowBottomButtonBar(true);
                        // currentOrientation is updated only in matched cases, so unmatched angles
                        // never reset it.
                        currentOrientation = orientation;
                        binding.youtubePlayerView.exitFullScreen();
                        break;

                    case 90:
                    case 270:
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        currentOrientation = orientation;
                        binding.toolbar.mytoolbar.setVisibility(View.GONE);
                        activity.shouldShowBottomButtonBar(false);
                        binding.youtubePlayerView.enterFullScreen();
                        break;
                }

            }

        };

        // Runs after onViewCreated has requested full-sensor mode, overriding it so that only the
        // listener switches the screen to landscape.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // On devices without orientation sensing the listener stays off and the screen remains
        // portrait.
        if (orientationEventListener.canDetectOrientation()) {
            orientationEventListener.enable();
        } else {
            orientationEventListener.disable();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ActivityYoutubeBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener made for this view stops with it, and a bottom bar hidden for landscape
        // comes back for the screens below.
        orientationEventListener.disable();
        ((NavigationActivity) getActivity()).shouldShowBottomButtonBar(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The binding is never cleared in onDestroyView, so it still refers to the last view when
        // the player is released here.
        binding.youtubePlayerView.release();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes the media button state on every resume, not only the one time setupActionBar
        // sets it.
        FanxToolbar fanxToolbar = binding.toolbar.mytoolbar;
        if (fanxToolbar != null) {
            fanxToolbar.setMediaPlayerButtonState();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle arguments = getArguments();
        // This request is replaced by the portrait lock in setupOrientationListener further down.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        if (arguments != null) {
            // Keys that are absent read as null, which the visibility checks below treat as
            // "hide".
            videoId = arguments.getString(VIDEO_ID);

            videoTitle = arguments.getString(VIDEO_TITLE);

            videoSubtitle = arguments.getString(VIDEO_SUBTITLE);

            if (arguments.containsKey(VIDEO_PROMOIMAGE)) {
                promoImage = Parcels.unwrap(arguments.getParcelable(VIDEO_PROMOIMAGE));
            }

            if (arguments.containsKey(VIDEO_PROMO_URL)) {
                promoUrl = arguments.getString(VIDEO_PROMO_URL);
            }

            if (arguments.containsKey(VIDEO_DESCRIPTION)) {
                videoDescription = arguments.getString(VIDEO_DESCRIPTION);
            }
        }

        // Both setup calls need the binding and an attached activity, which are available at this
        // point.
        setupActionBar();

        setupOrientationListener();

        // A null or empty title hides the view instead of leaving blank space.
        if (!Strings.isNullOrEmpty(videoTitle)) {
            binding.detailSubtitle.setText(videoTitle);
        } else {
            binding.detailSubtitle.setVisibility(View.GONE);
        }

        if (!Strings.isNullOrEmpty(videoSubtitle)) {
            binding.detailCaption.setText(videoSubtitle);
        } else {
            binding.detailCaption.setVisibility(View.GONE);
        }

        // Only null is checked here, but fillLaunchArguments never stores an empty description, so
        // a value from the launch arguments is either non-empty or null. The text is wrapped as
        // styled HTML and loaded with no base URL.
        if (videoDescription != null) {
            binding.description.setWebViewClient(new StyledWebViewClient(binding.infoParent));
            binding.description.loadDataWithBaseURL(null, StyledWebViewClient.wrapWithHTML(getActivity(), videoDescription), "text/html; charset=UTF-8", "UTF-8", null);
        } else {
            binding.description.setVisibility(View.GONE);
        }

        // The image appears only when an attachment was passed. It becomes clickable only with a
        // non-empty promo URL, which opens in the internal web view.
        if (promoImage != null) {
            binding.promoImage.setVisibility(View.VISIBLE);
            ImageUriLoaderFactory
                    .configure()
                    .source(promoImage)
                    .placeholder(R.drawable.ph_promo_square)
                    .strategy(ImageLoadingStrategy.CENTER_INSIDE)
                    .load(binding.promoImage);

            if (!Strings.isNullOrEmpty(promoUrl)) {
                binding.promoImage.setOnClickListener(null);
                binding.promoImage.setOnClickListener(v -> UiUtil.openInternalWebview(getActivity(), promoUrl));
            }
        }

        // The player view is added as a lifecycle observer so it follows the view's lifecycle
        // events, and is released when this view is torn down.
        getViewLifecycleOwner().getLifecycle().addObserver(binding.youtubePlayerView);

        // videoId is read when the player reports ready, and playback starts at 0 seconds.
        binding.youtubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                youTubePlayer.loadVideo(videoId, 0f);
            }
        });

        // This runs on every view creation, so a recreated view logs the page view again.
        RemoteLogger.logPageView(RemoteLogger.Page.video_detail_page);
        RemoteLogger.logGeneralPageView();
    }
}
