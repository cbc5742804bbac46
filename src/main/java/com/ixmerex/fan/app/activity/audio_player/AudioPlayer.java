/*
 * Shows one audio resource with playback controls, keeps the views in step with playback states
 * reported by the presenter, and moves the resource between its schedule states. OpenAudioPlayer
 * records the requested resource in the static mediaResource. onViewCreated then makes it the
 * current static audioResource, stopping the player service when the URL changes, and calls
 * setupView and updateFromState to build the screen. While the resource is Today or Live, a
 * five-second RxJava interval checks the clock on the UI thread and moves it Today→Live or
 * Live→Past. The resource, the playing flag and the timer live in static fields, so they outlive
 * any one screen instance.
 */
package com.ixmerex.fan.app.activity.audio_player;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixmerex.fan.app.MainApplication;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.BaseActivity;
import com.ixmerex.fan.app.model.AudioResource;
import com.ixmerex.fan.app.model.AudioState;
import com.ixmerex.fan.app.model.MediaResource;
import com.ixmerex.fan.app.model.presenter.MediaPlayerPresenter;
import com.ixmerex.fan.app.model.view.MediaPlayerView;
import com.ixmerex.fan.app.navigation.NavigationActivity;
import com.ixmerex.fan.app.service.ImageUriLoaderFactory;
import com.ixmerex.fan.app.service.MediaPlayerService;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.app.utils.AudioUtil;
import com.ixmerex.fan.app.utils.DynamicColorUtil;
import com.ixmerex.fan.service.RemoteLogger;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Timed;

import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.format.PeriodFormat;
import org.parceler.Parcels;

import timber.log.Timber;

public class AudioPlayer extends BaseActivity implements MediaPlayerView, MediaPlayerPresenter.UpdateUiCallback {

    private static final String AUDIO_PLAYER_STATE = "audioPlayerState";
    private static final String AUDIO_PLAYER_PANEL_STATE = "audioPlayerPanelState";
    /**
     * Resource currently loaded for playback; the timer, setupView, the subtitle text and the
     * close handler all read it.
     */
    private static AudioResource audioResource;
    /**
     * Most recently requested resource; onViewCreated copies it into audioResource when the media
     * URLs differ.
     */
    private static AudioResource mediaResource;

    MediaPlayerPresenter mediaPlayerPresenter;

    /**
     * Set to true only when showAudioPlayerBroadcastStatus sees STATE_PLAYING, and cleared by
     * other states or when onViewCreated loads a different URL; read through isPlaying.
     */
    private static boolean playing;

    @BindView(R.id.broadcastLiveContainer) LinearLayout broadcastLiveContainer;
    @BindView(R.id.broadcastStopped) TextView broadcastStopped;

    /**
     * Subscription to the status interval; isSubscribed guards subscribe and dispose so at most
     * one subscription exists at a time.
     */
    private static Disposable sub;

    private static boolean isSubscribed = false;

    @BindView(R.id.title) TextView title;
    @BindView(R.id.description) TextView description;

    @BindView(R.id.audioAlbumArt) ImageView audioAlbumArt;
    @BindView(R.id.headerTitle) TextView headerTitle;
    @BindView(R.id.jumpBack) ImageView jumpBack;
    @BindView(R.id.jumpForward) ImageView jumpForward;
    @BindView(R.id.next) ImageView next;
    @BindView(R.id.prev) ImageView prev;

    @BindView(R.id.currentPosition) TextView currentPosition;
    @BindView(R.id.totalDuration) TextView totalDuration;
    @BindView(R.id.seekBar) SeekBar seekBar;
    @BindView(R.id.playPauseController) ImageView playPauseController;
    @BindView(R.id.close) ImageView close;
    @BindView(R.id.iconCollapse) ImageView iconCollapse;

    @BindView(R.id.broadcastProgressBar) ProgressBar broadcastProgressBar;

    /**
     * Pending seek target in milliseconds, taken from the user's drag; -1 means there is no
     * pending seek.
     */
    private long position = -1;
    /**
     * While true, updateUi returns early so presenter position updates don't move the thumb the
     * user is dragging.
     */
    private boolean touchingSeekbar = false;
    /**
     * Captured in setupView and opened by a banner tap; stays null if setupView returned early.
     */
    private String bannerExternalUrl;

    /**
     * Replaces mediaResource only when there is none or its URL differs ignoring case, so
     * reopening the same URL keeps the existing object. It always navigates to a new instance, and
     * context must be a NavigationActivity or the cast throws.
     */
    public static void OpenAudioPlayer(Context context, AudioResource audioResource) {
        if (mediaResource == null || !mediaResource.getMediaUrl().equalsIgnoreCase(audioResource.getMediaUrl())) {
            mediaResource = audioResource;
        }
        ((NavigationActivity) context).navigateToNewScreen(new AudioPlayer(), null);
    }

    /**
     * Passes the static audioResource, which onViewCreated has already set before calling this.
     */
    @Override public void onAudioPlayerOpen() {
        mediaPlayerPresenter.openAudioPlayer(
            audioResource);
    }

    /**
     * Touches views only while attached. A null or empty error message falls back to the generic
     * error string, and the description is cleared so stale text isn't left under the error.
     */
    private void setAudioErrorView(PlaybackStateCompat playbackState) {
        if (isAdded() && !isDetached()) {
            showHeaderProgressBar(false);
            showAudioPlayerBroadcastStatus(playbackState);
            playPauseController.setImageResource(R.drawable.ic_play);
            if (playbackState.getErrorMessage() == null || playbackState.getErrorMessage().length() < 1) {
                title.setText(getString(R.string.unexpected_error));
            } else {
                title.setText(playbackState.getErrorMessage());
            }
            description.setText(null);
        }
    }

    private void setAudioStoppedView(PlaybackStateCompat playbackState) {
        showHeaderProgressBar(false);
        showAudioPlayerBroadcastStatus(playbackState);
        playPauseController.setImageResource(R.drawable.ic_play);
    }

    /**
     * Leaves the play/pause icon as it was; only the broadcast status views change.
     */
    private void setConnectingView(PlaybackStateCompat playbackState) {
        showHeaderProgressBar(true);
        showAudioPlayerBroadcastStatus(playbackState);
    }

    /**
     * Playing shows the stop icon, while paused, stopped and error states show the play icon.
     */
    private void setAudioPlayingView(PlaybackStateCompat playbackState) {
        showHeaderProgressBar(false);
        showAudioPlayerBroadcastStatus(playbackState);
        playPauseController.setImageResource(R.drawable.ic_stop);
    }

    private void setAudioPausedView(PlaybackStateCompat playbackState) {
        showHeaderProgressBar(false);
        showAudioPlayerBroadcastStatus(playbackState);
        playPauseController.setImageResource(R.drawable.ic_play);
    }

    /**
     * Shows the not-connected message, clears the description and hides the broadcast spinner.
     */
    private void setConnectionErrorView() {
        title.setText(getString(R.string.not_connected));
        description.setText(null);
        broadcastProgressBar.setVisibility(View.GONE);
    }

    private void showHeaderProgressBar(boolean show) {
    }

    public static AudioResource getAudioResource() {
        return audioResource;
    }

    public static void setAudioResource(AudioResource resource) {
        audioResource = resource;
    }

    public static boolean isPlaying () { return playing; }

    private Observable<Timed<Long>> audioIntervalObservable() {
        // Ticks every five seconds; timeInterval adds the elapsed time to each tick, and onNext
        // ignores it.
        return Observable.interval(5, TimeUnit.SECONDS).timeInterval();
    }

    private static DisposableObserver<Timed<Long>> audioIntervalObserver = null;

    /**
     * Builds one observer lazily and keeps it in a static field. dispose() clears that field so
     * the next subscribe builds a new one, because an RxJava DisposableObserver can be subscribed
     * only once.
     */
    private DisposableObserver<Timed<Long>> audioIntervalObserver() {

        if (audioIntervalObserver == null) {
            audioIntervalObserver = new DisposableObserver<Timed<Long>>() {
                @Override
                public void onNext(final Timed<Long> event) {
                    // Interval ticks arrive on RxJava's computation scheduler, so the checks are
                    // posted to the UI thread because they update views. Ticks after the screen is
                    // detached are dropped.
                    if (getActivity() == null) {
                        return;
                    }
                    // A Live resource is checked for its end time and a Today resource for its
                    // start time; ticks in any other state do nothing.
                    if (audioResource.getState() == AudioState.Live) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                checkToChangePast();
                            }
                        });
                    } else
                    if (audioResource.getState() == AudioState.Today) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                checkToChangeLive();
                            }
                        });
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            };
        }
        return audioIntervalObserver;

    }

    /**
     * Epoch seconds, the same unit as the resource start and end times, which getAudioSubtitleText
     * multiplies by 1000 to get milliseconds.
     */
    private long getNow() {
        return (System.currentTimeMillis() / 1000);
    }

    private void checkToChangePast() {
        long now = getNow();
        // Needs end > start, so a resource whose end isn't after its start never becomes Past by
        // timer. Example: start 1000, end 4600, now 4601 gives Past.
        if (audioResource.getAudioEndTime() > audioResource.getAudioStartTime() && now > audioResource.getAudioEndTime()) {
            audioResource.setState(AudioState.Past);
            updateFromState(AudioState.Past);
        }
    }

    private void checkToChangeLive() {
        long now = getNow();
        // Both bounds are strict, so now == start is not yet Live; the next tick, five seconds
        // later, catches it.
        if (now > audioResource.getAudioStartTime() && now < audioResource.getAudioEndTime()) {
            audioResource.setState(AudioState.Live);
            updateFromState(AudioState.Live);
        }
    }

    private void dispose() {
        // Does nothing when no subscription exists. Clearing the observer lets a later subscribe
        // start cleanly.
        if (isSubscribed) {
            sub.dispose();
            isSubscribed = false;
            audioIntervalObserver = null;
        }

    }

    private void subscribe() {
        // Idempotent: a Today→Live change calls subscribe again but keeps the running timer.
        if (!isSubscribed) {
            sub = audioIntervalObservable().subscribeWith(audioIntervalObserver());
            isSubscribed = true;
        }
    }

    private void enableAudio() {
        if (getActivity() == null) {
            return;
        }
        // When called on the UI thread, Activity.runOnUiThread runs at once, so this text replaces
        // the description updateFromState has just set.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                playPauseController.setAlpha(1.0f);
                playPauseController.setBackgroundColor(0);
                playPauseController.setClickable(true);
                description.setText(getResources().getString(R.string.audio_details_scheduled_description_live));
            }
        });
    }

    /**
     * Besides dimming and disabling the play control, this stops the presenter's audio and hides
     * the live badge, so each non-Live state ends playback.
     */
    private void disableAudio() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                playPauseController.setAlpha(0.5f);
                playPauseController.setClickable(false);
                mediaPlayerPresenter.stopAudio();
                broadcastLiveContainer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Today and Live keep the status timer running, while Upcoming and Past stop it. Live is the
     * only state that enables the play control.
     */
    private void updateFromState(AudioState state) {
        switch (state) {
            case Upcoming:
                dispose();
                description.setText(getAudioSubtitleText(AudioState.Upcoming));
                disableAudio();
                break;
            case Today:
                subscribe();
                description.setText(getAudioSubtitleText(AudioState.Today));
                disableAudio();
                break;
            case Live:
                subscribe();
                description.setText(getAudioSubtitleText(AudioState.Live));
                enableAudio();
                break;
            case Past:
                dispose();
                description.setText(getAudioSubtitleText(AudioState.Past));
                disableAudio();
                break;
        }


    }

    private String getAudioSubtitleText(AudioState state) {
        switch (state) {
            case Upcoming:
                // Upcoming shows the start time and date, both derived from the start epoch
                // seconds.
                return getResources().getString(R.string.audio_details_scheduled_description_upcoming,
                    AudioUtil.timeStringFromEpoch(audioResource.getAudioStartTime()),
                    AudioUtil.dateStringFromEpoch(audioResource.getAudioStartTime()));


            case Live:
                return audioResource.getSubtitle();

            case Today:
                // Period from now to the start, with seconds and millis removed, in Joda's default
                // word format. Example: a start 2 h 30 min away prints as "2 hours and 30
                // minutes".
                DateTime now = DateTime.now();
                DateTime start = new DateTime(audioResource.getAudioStartTime() * 1000L);

                PeriodType pt = PeriodType.standard().withSecondsRemoved().withMillisRemoved();
                Period period = new Period(now, start,pt);
                String formatted = PeriodFormat.getDefault().print(period);
                return getResources().getString(R.string.audio_details_scheduled_description_today,
                        formatted,
                        AudioUtil.timeStringFromEpoch(audioResource.getAudioStartTime()));
            case Past:
                return getResources().getString(R.string.audio_details_scheduled_description_past);

        }
        // Reached only by states that none of the cases above handle.
        return "";
    }

    /**
     * Returns the hosting activity, which is null once detached.
     */
    @Override public Context getContext() {
        return getActivity();
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the inflated view; onViewCreated relies on them being
        // bound.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        getActivity().getWindow().setStatusBarColor(
                ContextCompat.getColor(getActivity(), R.color.statusbar_2));

        // A new presenter is created for each view, with this screen as both its view and its UI
        // callback.
        mediaPlayerPresenter = new MediaPlayerPresenter(getActivity(), this);

        MediaPlayerPresenter.SetReload(true);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // this is when actually seekbar has been seeked to a new position
                if (fromUser) {
                    // Only user drags are recorded; programmatic setProgress calls from updateUi
                    // are ignored here.
                    position = progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // user is just starting to seek
                touchingSeekbar = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // user has finished changing the seek
                if (!mediaPlayerPresenter.isStreaming() && position != -1) {
                    // this is when audio player has to seek
                    mediaPlayerPresenter.seek(position);
                    position = -1;
                }
                touchingSeekbar = false;
            }
        });

        // The four jump and skip icons start with the disabled tint until updateUi chooses it from
        // the streaming state. The close and collapse icons get the colour that contrasts best
        // with the primary colour.
        ColorStateList tint = ContextCompat.getColorStateList(getActivity(), R.color.menu_selector_row_disabled_text_color);
        ImageViewCompat.setImageTintList(jumpForward, tint);
        ImageViewCompat.setImageTintList(next, tint);
        ImageViewCompat.setImageTintList(jumpBack, tint);
        ImageViewCompat.setImageTintList(prev, tint);
        close.setColorFilter(DynamicColorUtil.BestContrastingColor(ContextCompat.getColor(getActivity(), R.color.primary_color)));
        iconCollapse.setColorFilter(DynamicColorUtil.BestContrastingColor(ContextCompat.getColor(getActivity(), R.color.primary_color)));


        // stop the current playback when a different resource is opened
        if (audioResource != null && mediaResource != null && !audioResource.equals(mediaResource) &&
                MediaControllerCompat.getMediaController(getActivity()) != null && MediaControllerCompat.getMediaController(getActivity()).getTransportControls() != null){
            MediaControllerCompat.getMediaController(getActivity()).getTransportControls().stop();
        }
        // When there is no current resource or the URL differs ignoring case, the requested
        // resource becomes current, and the service and playing flags are reset. For the same URL,
        // the existing service keeps running. mediaResource must already be set through
        // OpenAudioPlayer.
        if (audioResource == null || !audioResource.getMediaUrl().equalsIgnoreCase(mediaResource.getMediaUrl())) {
            setAudioResource(mediaResource);
            getActivity().stopService(
                    new Intent(MainApplication.getAppContext(), MediaPlayerService.class));
            playing = false;
            MediaPlayerService.setRunning(false);
        }

        Bundle extras = new Bundle();
        extras.putParcelable("audioResource", Parcels.wrap(AudioResource.class, mediaResource));
        // Builds the screen from the requested resource, then hands the current one to the
        // presenter.
        setupView(mediaResource);

        this.onAudioPlayerOpen();

        // Log the page view
        RemoteLogger.logPageView(RemoteLogger.Page.audio_detail_page);
        RemoteLogger.logGeneralPageView();
    }

    /**
     * The status timer is bound to this screen, so it stops with it (collapse, back or close); the
     * next screen opened starts a fresh one.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dispose();
    }

    @Override
    public void hidePlaybackControls() {
    }

    @Override
    public void showPlaybackControls() {
    }

    @Override
    public void updateUi() {
        // Skips the whole refresh while dragging, so neither the thumb nor the time text jumps
        // back.
        if (touchingSeekbar) {
            return;
        }
        int position = (int) mediaPlayerPresenter.getCurrentPoisitionInMS();

        // show the proper color for the icon controllers depending on if streaming or not
        if (mediaPlayerPresenter.isStreaming()) {
            ColorStateList tint = ContextCompat.getColorStateList(getActivity(), R.color.menu_selector_row_disabled_text_color);
            ImageViewCompat.setImageTintList(jumpForward, tint);
            ImageViewCompat.setImageTintList(next, tint);
            ImageViewCompat.setImageTintList(jumpBack, tint);
            ImageViewCompat.setImageTintList(prev, tint);
        } else {
            ColorStateList tint = ContextCompat.getColorStateList(getActivity(), R.color.audio_detail_controls_icon_tint);
            ImageViewCompat.setImageTintList(jumpForward, tint);
            ImageViewCompat.setImageTintList(next, tint);
            ImageViewCompat.setImageTintList(jumpBack, tint);
            ImageViewCompat.setImageTintList(prev, tint);
        }

        // Streaming hides the total duration. Otherwise a duration of -1000 leaves the previously
        // shown text unchanged.
        if (mediaPlayerPresenter.isStreaming()) {
            totalDuration.setText("");
        } else {

            if (mediaPlayerPresenter.getTrackDurationInMS() != -1000) {
                totalDuration.setText(formatTimeString(mediaPlayerPresenter.getTrackDurationInMS()));
            }
        }

        // The seek bar progress is in milliseconds, the same unit the seek listener passes to the
        // presenter.
        seekBar.setProgress(position);
        currentPosition.setText(formatTimeString(position));
    }

    /**
     * Splits the milliseconds into parts. Hours appear only when above zero and aren't padded;
     * minutes and seconds are padded to two digits. Example: 3723000 gives 1:02:03, and 65000
     * gives 01:05.
     */
    private String formatTimeString(long millis) {
        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        millis -= TimeUnit.HOURS.toMillis(hours);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
        millis -= TimeUnit.MINUTES.toMillis(minutes);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);

        StringBuilder sb = new StringBuilder();
        if (hours > 0) {
            sb.append(String.valueOf(hours));
            sb.append(":");
        }
        if (minutes < 10) {
            sb.append("0");
        }
        sb.append(minutes);
        sb.append(":");
        if (seconds < 10) {
            sb.append("0");
        }
        sb.append(seconds);

        return sb.toString();
    }

    public MediaPlayerPresenter getMediaPlayerPresenter() {
        return mediaPlayerPresenter;
    }

    @Override
    public void setupView(MediaResource resource) {
        if (!(resource instanceof AudioResource)) {
            return;
        }

        // This local shadows the static field. The title and banner image come from the argument,
        // while state, description and external URL come from the static
        // AudioPlayer.audioResource.
        AudioResource audioResource = (AudioResource) resource;

        if (getActivity() == null) {
            return;
        }
        // Runs before the description below is set, so the final description is the state's
        // subtitle even after enableAudio has changed it.
        updateFromState(AudioPlayer.audioResource.getState());

        if (title != null) {
            title.setText(resource.getTitle());
        }
        if (headerTitle != null) {
            headerTitle.setText(resource.getTitle());
            headerTitle.setTextColor(DynamicColorUtil.BestContrastingColor(ContextCompat.getColor(getActivity(), R.color.primary_color)));
        }
        if (description != null) {
            description.setText(getAudioSubtitleText(AudioPlayer.audioResource.getState()));
        }

        this.bannerExternalUrl = AudioPlayer.audioResource.getBannerExternalUrl();

        //loading album art
        ImageUriLoaderFactory.configure().source(audioResource.getBannerImageUrl())
                .placeholder(R.drawable.ph_audio).load(audioAlbumArt);
        // Resets the album art to full opacity.
        setupBannerImageAlpha();
    }

    /**
     * Each presenter callback updates the views in the same way as the matching case in
     * onPlaybackStateChanged.
     */
    @Override public void onAudioPlay(PlaybackStateCompat playbackState) {
        setAudioPlayingView(playbackState);
    }

    @Override public void onAudioPause(PlaybackStateCompat playbackState) {
        setAudioPausedView(playbackState);
    }

    @Override public void onAudioStop(PlaybackStateCompat playbackState) {
        setAudioStoppedView(playbackState);
    }

    @Override public void onError(PlaybackStateCompat playbackState) {
        setAudioErrorView(playbackState);
    }

    @Override public void onBufferingOrConnecting(PlaybackStateCompat playbackState) {
        setConnectingView(playbackState);
    }


    @Override
    public void onMediaPlayerClose() {

    }

    @Override
    public void onMediaPlayerPanelSlide(View panel, float slideOffset) {
    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) {
        // States with no case here are only logged and leave the views unchanged.
        switch(state.getState()) {
            case PlaybackStateCompat.STATE_STOPPED:
                setAudioStoppedView(state);
                break;
            case PlaybackStateCompat.STATE_PLAYING:
                setAudioPlayingView(state);
                break;
            case PlaybackStateCompat.STATE_BUFFERING:
            case PlaybackStateCompat.STATE_CONNECTING:
                setConnectingView(state);
                break;
            case PlaybackStateCompat.STATE_PAUSED:
                setAudioPausedView(state);
                break;
            case PlaybackStateCompat.STATE_ERROR:
                setAudioErrorView(state);
                break;
            default:
                Timber.w("Playback State is not handled: %d", state.getState());
        }
    }

    @OnClick(R.id.bannerWrap)
    void onBannerImageClick() {
        // Logs the presenter's resource title, or null when it has none, then opens the URL
        // captured by setupView.
        MediaResource resource = mediaPlayerPresenter.getAudioResource();
        if (resource != null) {
            RemoteLogger.logAudioPlayerBannerImageTapEvent(resource.getTitle(), bannerExternalUrl);
        }
        else {
            RemoteLogger.logAudioPlayerBannerImageTapEvent(null, bannerExternalUrl);
        }

        UiUtil.openInternalWebview(getActivity(), bannerExternalUrl);

    }

    @OnClick(R.id.iconCollapse)
    void onIconCollapse() {
        ((NavigationActivity) getActivity()).removeMe(this);
    }

    @OnClick(R.id.playPauseController) void onPlayPauseClick(View view) {
        // Each control click delegates to the presenter, which decides what the action does for
        // the current media.
        mediaPlayerPresenter.playPauseAudio();
    }

    @OnClick(R.id.jumpBack) void onJumpBackClick(View view) {
        mediaPlayerPresenter.jumpBack();
    }
    @OnClick(R.id.jumpForward) void onJumpForwardClick(View view) {
        mediaPlayerPresenter.jumpForward();
    }
    @OnClick(R.id.next) void onNextClick(View view) {
        mediaPlayerPresenter.next();
    }
    @OnClick(R.id.prev) void onPrevClick(View view) {
        mediaPlayerPresenter.prev();
    }
    @OnClick(R.id.close) void onCloseClick(View view) {
        // The teardown runs in order: log, close the player, set the reload flag, stop the
        // presenter, clear the service flag, stop the timer, stop the service. A failure at any
        // step skips the rest and is only logged, so the screen is still removed.
        try {
            RemoteLogger.logAudioEvent(audioResource.getEventName(), audioResource.getMediaUrl(), RemoteLogger.RemoteLogEvent.audio_close_player_tap );
            mediaPlayerPresenter.closeMediaPlayer();
            MediaPlayerPresenter.SetReload(true);
            mediaPlayerPresenter.onStop();

            MediaPlayerService.setRunning(false);
            dispose();
            getActivity().stopService(
                new Intent(MainApplication.getAppContext(), MediaPlayerService.class));
        } catch (Exception e) {
            Timber.d(e);
        }
        // The activity is held in a local variable so the delayed runnable can still reach it
        // after removal.
        NavigationActivity activity = (NavigationActivity) getActivity();
        activity.removeMe(this);
        // The media button sync runs one second after this fragment is removed, on the activity
        // it was removed from. Any failure there is logged and ignored.
        new Handler().postDelayed(() -> {
            try {
                activity.syncMediaButton();
            } catch (Exception e) {
                Timber.d(e);
            }
        }, 1000);

    }

    /**
     * Returns true when start ≤ now ≤ end, in epoch seconds. Past the end, it also marks the
     * resource Past without updating views. Example: start 100, end 200, now 201 gives false and
     * Past.
     */
    private boolean shouldPlayAudio() {
        long now = (System.currentTimeMillis() / 1000);
        if (now < audioResource.getAudioStartTime()) {
            return false;
        } else if (now > audioResource.getAudioEndTime()) {
            audioResource.setState(AudioState.Past);
            return false;
        } else {
            return true;
        }
    }

    private void setupBannerImageAlpha() {
        audioAlbumArt.setAlpha(1f);
    }

    private void showAudioPlayerBroadcastStatus(PlaybackStateCompat playbackState) {
        // Buffering or connecting shows the spinner, playing shows the live badge, paused shows
        // the stopped label, and stopped or error hide all three. A state with no case here leaves
        // the views and the playing flag unchanged.
        switch (playbackState.getState()) {
            case PlaybackStateCompat.STATE_BUFFERING:
            case PlaybackStateCompat.STATE_CONNECTING:
                broadcastProgressBar.setVisibility(View.VISIBLE);
                broadcastLiveContainer.setVisibility(View.GONE);
                broadcastStopped.setVisibility(View.GONE);
                playing = false;
                break;
            case PlaybackStateCompat.STATE_PLAYING:
                broadcastProgressBar.setVisibility(View.GONE);
                broadcastLiveContainer.setVisibility(View.VISIBLE);
                broadcastStopped.setVisibility(View.GONE);
                playing = true;
                break;
            case PlaybackStateCompat.STATE_STOPPED:
            case PlaybackStateCompat.STATE_ERROR:
                broadcastProgressBar.setVisibility(View.GONE);
                broadcastLiveContainer.setVisibility(View.GONE);
                broadcastStopped.setVisibility(View.GONE);
                playing = false;
                break;
            case PlaybackStateCompat.STATE_PAUSED:
                broadcastProgressBar.setVisibility(View.GONE);
                broadcastLiveContainer.setVisibility(View.GONE);
                broadcastStopped.setVisibility(View.VISIBLE);
                playing = false;
                break;
            default:
                Timber.w("Playback State is not handled: %d", playbackState.getState());
        }
    }

    public int getLayoutResource() {
      return R.layout.media_player;
    }
}
