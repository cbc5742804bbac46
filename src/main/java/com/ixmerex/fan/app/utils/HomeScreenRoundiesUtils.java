/*
 * Binds the round action buttons of an event card and the strip of labels for media carried on
 * other channels. setupRoundies first decides whether the whole button row shows. It then picks
 * the game's first audio and video, or else its team's defaults, and wires taps to openAudio,
 * openVideo and the game's detail screen. setupCheckInButton gates check-in on today's date and
 * the school's rewards feature, and it posts the check-in through AwsCallManager. openAudio and
 * openVideo route each source type to the audio player, the YouTube player or the in-app web view.
 * setupThirdParty shows the titles of LABEL_ONLY media, which get no button.
 */
package com.ixmerex.fan.app.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.account.AccountManager;
import com.ixmerex.fan.app.activity.EventDetailActivity;
import com.ixmerex.fan.app.activity.YouTubeFragment;
import com.ixmerex.fan.app.activity.audio_player.AudioPlayer;
import com.ixmerex.fan.app.adapter.EventAdapter;
import com.ixmerex.fan.app.adapter.EventViewHolder;
import com.ixmerex.fan.app.model.AudioResource;
import com.ixmerex.fan.app.model.AudioState;
import com.ixmerex.fan.app.model.EventViewModel;
import com.ixmerex.fan.app.model.ViewType;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.model.AppContext;
import com.ixmerex.fan.model.ModelUtil;
import com.ixmerex.fan.model.realm.Act;
import com.ixmerex.fan.model.realm.Audio;
import com.ixmerex.fan.model.realm.Event;
import com.ixmerex.fan.model.realm.Game;
import com.ixmerex.fan.model.realm.Team;
import com.ixmerex.fan.model.realm.Video;
import com.ixmerex.fan.model.rewards.RewardsCheckInData;
import com.ixmerex.fan.service.EndpointService;
import com.ixmerex.fan.service.RemoteLogger;
import com.ixmerex.fan.service.aws.AwsCallManager;
import com.google.common.base.Strings;

import java.util.List;

/**
 * The round buttons of the home screen's event cards ("roundies"): listen, watch, tickets, social,
 * stats and check-in, and the labels of media on other channels ("third party").
 */
public final class HomeScreenRoundiesUtils {

    /**
     * Marks media the app can't play itself. It is compared case-insensitively, so "label_only"
     * counts too.
     */
    private static final String LABEL_ONLY = "LABEL_ONLY";

    private HomeScreenRoundiesUtils() {
    }

    /**
     * A game card's buttons, shown only on the home screen when the app shows roundies and hidden
     * (keeping their room) once the game's day is over. The game's own audio and video win over
     * its team's defaults; media on other channels only get a label.
     */
    public static void setupRoundies(ImageButton audioButton, ImageButton videoButton, LinearLayout buttonContainer,
                                     ImageButton socialButton, ImageButton ticketButton, View otherButton,
                                     RelativeLayout checkInButton, Context context, Game game, EventViewHolder holder,
                                     EventAdapter adapter, RelativeLayout statsButton) {
        if (otherButton != null) {
            otherButton.setVisibility(View.GONE);
        }
        // Off the home screen, or when the show_roundies resource is false, the whole row is GONE
        // and no listener is set.
        if (!context.getResources().getBoolean(R.bool.show_roundies) || adapter.getScreen() != RemoteLogger.Screen.home) {
            buttonContainer.setVisibility(View.GONE);
            return;
        }
        // The later of start and end is used. A game that began yesterday but ends today keeps its
        // buttons, and a game whose end epoch is zero or before its start is judged by its start.
        if (Math.max(game.getEpoch(), game.getEndEpoch()) < ModelUtil.todayAtMidnightEpoch()) {
            buttonContainer.setVisibility(View.INVISIBLE);
            return;
        }
        buttonContainer.setVisibility(View.VISIBLE);
        // Without a team id there is no team lookup, so there is no default audio, no default
        // video and no tickets URL.
        Team team = Strings.isNullOrEmpty(game.getTeamId()) ? null : App.dataService().fetchTeam(game.getTeamId());

        Audio audio = first(game.getAudio());
        if (audio == null && team != null) {
            audio = team.getDefaultAudio();
        }
        // LABEL_ONLY media hide the button. setupThirdParty shows their titles, but it checks only
        // the event's own media, so a team default of that kind shows in neither place.
        if (audio != null && !LABEL_ONLY.equalsIgnoreCase(audio.getSourceType())) {
            // This is an effectively final copy for the lambda, since audio may be reassigned
            // above.
            Audio selectedAudio = audio;
            audioButton.setVisibility(View.VISIBLE);
            audioButton.setOnClickListener(v -> {
                RemoteLogger.logHomeRoundyAudioTap();
                openAudio(context, game, selectedAudio);
            });
        } else {
            audioButton.setVisibility(View.GONE);
        }

        Video video = first(game.getVideo());
        if (video == null && team != null) {
            video = team.getDefaultVideo();
        }
        if (video != null && !LABEL_ONLY.equalsIgnoreCase(video.getSourceType())) {
            Video selectedVideo = video;
            videoButton.setVisibility(View.VISIBLE);
            videoButton.setOnClickListener(v -> {
                RemoteLogger.logHomeRoundyVideoTap();
                openVideo(context, selectedVideo);
            });
        } else {
            videoButton.setVisibility(View.GONE);
        }

        // The button starts hidden. The view holder's handler then gets the team's tickets URL, or
        // null when there is no team.
        ticketButton.setVisibility(View.GONE);
        holder.handleTicketmasterTicketButton(team != null ? team.getTicketsUrl() : null, ticketButton, context);

        socialButton.setVisibility(View.VISIBLE);
        socialButton.setOnClickListener(v -> {
            RemoteLogger.logHomeRoundySocialTap();
            openDetail(context, game, "SOCIAL");
        });
        if (statsButton != null) {
            // Stats appear only while the game is live or complete, but the listener is set either
            // way.
            statsButton.setVisibility(game.isGameStatus(UiUtil.RelativeDate.LIVE) || game.isGameStatus(UiUtil.RelativeDate.COMPLETE)
                    ? View.VISIBLE : View.GONE);
            statsButton.setOnClickListener(v -> openDetail(context, game, "STATS"));
        }
        if (checkInButton != null) {
            // A null flag counts as rewards allowed; only an explicit true hides check-in.
            if (Boolean.TRUE.equals(game.getDisableRewards())) {
                checkInButton.setVisibility(View.GONE);
            } else {
                setupCheckInButton(checkInButton, context, new EventViewModel(game));
            }
        }
    }

    /**
     * Returns the first element, or null for a null or empty list.
     */
    private static <T> T first(List<T> list) {
        return list != null && !list.isEmpty() ? list.get(0) : null;
    }

    /**
     * Plays an event's audio: a stream in the app's audio player, a page in the in-app browser.
     */
    public static void openAudio(Context context, Event event, Audio audio) {
        // The browser check comes first, so an act's audio with a BROWSER source also opens in the
        // web view.
        if ("BROWSER".equalsIgnoreCase(audio.getSourceType())) {
            UiUtil.openInternalWebview(context, audio.getUrl());
        } else if (event instanceof Act) {
            // Acts get their state, times and banner from AudioUtil.
            AudioPlayer.OpenAudioPlayer(context, new AudioUtil((Act) event, audio, context).generateAudioResource());
        } else {
            // Any other event is cast to Game, so callers may pass only acts or games. The audio
            // title doubles as the event name, and there is no banner or banner link.
            AudioPlayer.OpenAudioPlayer(context, new AudioResource(audio.getTitle(), audio.getSubtitle(), audio.getUrl(),
                    audioState((Game) event), event.getEpoch(), event.getEndEpoch(), audio.getTitle(), null, null));
        }
    }

    /**
     * Shows a video: a YouTube one in the app's player, any other in the in-app browser.
     */
    public static void openVideo(Context context, Video video) {
        // YouTubeUtil derives the video ID from the URL. The sponsor image and link travel with it
        // to the player.
        if ("YOUTUBE".equalsIgnoreCase(video.getSourceType())) {
            YouTubeFragment.launch(context, YouTubeUtil.getVideoId(video.getUrl()), video.getTitle(), video.getSubtitle(),
                    video.getSponsorImage(), video.getSponsorExternalUrl());
        } else {
            UiUtil.openInternalWebview(context, video.getUrl());
        }
    }

    private static AudioState audioState(Game game) {
        // The stage is taken against the current time. Any stage other than live, today or
        // upcoming plays as Past.
        switch (game.gameStage(new org.joda.time.DateTime())) {
            case LIVE:
                return AudioState.Live;
            case TODAY:
                return AudioState.Today;
            case UPCOMING:
                return AudioState.Upcoming;
            default:
                return AudioState.Past;
        }
    }

    /**
     * Opens the game's detail screen with its team as parent, its sport, and the given sub-tab
     * ("SOCIAL" or "STATS") set as active.
     */
    private static void openDetail(Context context, Game game, String subTab) {
        AppContext appContext = new AppContext(ViewType.GAME, game.getId(), Game.class.getName());
        appContext.setParentId(game.getTeamId());
        appContext.setSport(game.getSport());
        appContext.setActiveSubTab(subTab);
        EventDetailActivity.launch(context, appContext);
    }

    /**
     * The check-in button: shown when the school has rewards and the event is on today. A tap
     * checks the signed-in fan in (points are credited by the server); without a sign-in it says
     * so.
     */
    public static void setupCheckInButton(RelativeLayout checkInButton, Context context, EventViewModel eventViewModel) {
        Event event = eventViewModel.getEvent();
        // A null event, or any day other than the device's current calendar day, hides the button.
        boolean today = event != null && UiUtil.dateRelativeToToday(event.getEpoch()) == UiUtil.RelativeDate.TODAY;
        if (!today || !EnabledFeaturesUtil.isRewardsEnabled(App.dataService().fetchSchool())) {
            checkInButton.setVisibility(View.GONE);
            return;
        }
        checkInButton.setVisibility(View.VISIBLE);
        checkInButton.setOnClickListener(v -> {
            // Sign-in is checked at tap time, so a fan who signs in after the card was bound can
            // check in without a rebind.
            if (!AccountManager.getInstance(context).isAuthenticated()) {
                Toast.makeText(context, R.string.check_in_sign_in, Toast.LENGTH_LONG).show();
                return;
            }
            // Each tap builds a fresh call manager carrying one check-in call with this event's
            // id. Progress updates are ignored.
            AwsCallManager callManager = new AwsCallManager(context);
            callManager.addCall(EndpointService.REWARDS_CHECK_IN_CALL_TYPE, new RewardsCheckInData(event.getId()));
            callManager.doCalls(new AwsCallManager.CallManagerCallback() {
                @Override
                public void onSuccess() {
                    Toast.makeText(context, R.string.check_in_done, Toast.LENGTH_LONG).show();
                }

                @Override
                public void onFailure(String message) {
                    Toast.makeText(context, R.string.check_in_failed, Toast.LENGTH_LONG).show();
                }

                @Override
                public void onUpdate(String message) {
                }
            });
        });
    }

    /**
     * Labels of the event's audio and video that play on other channels (LABEL_ONLY), e.g. a radio
     * station; the strip is hidden when there are none.
     */
    public static void setupThirdParty(EventViewModel eventViewModel, RelativeLayout container, RelativeLayout audioContainer,
                                       TextView audioText, RelativeLayout videoContainer, TextView videoText) {
        // The event must not be null. Null or empty media lists just give no label.
        Event event = eventViewModel.getEvent();
        Audio audio = first(event.getAudio());
        Video video = first(event.getVideo());
        boolean audioLabel = audio != null && LABEL_ONLY.equalsIgnoreCase(audio.getSourceType());
        boolean videoLabel = video != null && LABEL_ONLY.equalsIgnoreCase(video.getSourceType());
        audioContainer.setVisibility(audioLabel ? View.VISIBLE : View.GONE);
        videoContainer.setVisibility(videoLabel ? View.VISIBLE : View.GONE);
        if (audioLabel) {
            audioText.setText(audio.getTitle());
        }
        if (videoLabel) {
            videoText.setText(video.getTitle());
        }
        // The outer strip shows when at least one of the two labels does.
        container.setVisibility(audioLabel || videoLabel ? View.VISIBLE : View.GONE);
    }
}
