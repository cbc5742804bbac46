package com.ixmerex.fan.app.model.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixmerex.fan.app.model.AudioResource;
import com.ixmerex.fan.app.model.MediaResource;
import com.ixmerex.fan.app.model.view.MediaPlayerView;
import com.ixmerex.fan.app.service.MediaPlayerService;

/**
 * Runs the media player screen: commands go to MediaPlayerService, and the service's session,
 * reached through a MediaControllerCompat set on the activity, reports each playback state to the
 * view, which an UpdateUiCallback view also hears each second to move its position. A view with a
 * lifecycle lets go of the session when it is destroyed; the stream plays on.
 */
public class MediaPlayerPresenter {

    /**
     * 15 s, the step used by jumpBack and jumpForward.
     */
    private static final long JUMP_MS = 15000;
    private static final long UPDATE_UI_MS = 1000;
    /**
     * Set when the next play must load the stream anew rather than resume it (a new player screen,
     * a closed player).
     */
    private static boolean reload = true;

    private final Activity activity;
    private final MediaPlayerView view;
    /**
     * Main-looper handler, so controller callbacks and the once-a-second update both run on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaResource audioResource;
    private MediaControllerCompat controller;

    public interface UpdateUiCallback {
        void updateUi();
    }

    private final MediaControllerCompat.Callback controllerCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            view.onPlaybackStateChanged(state);
        }

        @Override
        public void onSessionDestroyed() {
            // Once the session is gone, the controller is dropped. A later ready broadcast can
            // then connect again, since connect returns early while a controller is set.
            disconnect();
        }
    };

    /**
     * The service may create its session after the screen opens; its ready broadcast makes the
     * presenter connect then.
     */
    private final BroadcastReceiver sessionReady = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            connect();
        }
    };

    private final Runnable updateUi = new Runnable() {
        @Override
        public void run() {
            // A view that doesn't implement UpdateUiCallback still keeps the loop running, but
            // nothing is called on it.
            if (view instanceof UpdateUiCallback) {
                ((UpdateUiCallback) view).updateUi();
            }
            // The runnable reposts itself every second until disconnect removes it.
            handler.postDelayed(this, UPDATE_UI_MS);
        }
    };

    public MediaPlayerPresenter(Activity activity, MediaPlayerView view) {
        this.activity = activity;
        this.view = view;
        // The receiver is registered here and removed only in onStop. A view with no lifecycle
        // must therefore have onStop called for it.
        LocalBroadcastManager.getInstance(activity).registerReceiver(sessionReady, new IntentFilter(MediaPlayerService.ACTION_SESSION_READY));
        if (view instanceof LifecycleOwner) {
            ((LifecycleOwner) view).getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // ON_DESTROY runs onStop, which drops the controller and the receiver. The
                    // service's playback goes on.
                    onStop();
                }
            });
        }
    }

    /**
     * Pass true to make the next play load the stream anew; playPauseAudio clears the flag after
     * sending.
     */
    public static void SetReload(boolean shouldReload) {
        reload = shouldReload;
    }

    /**
     * Shows the resource, and the state of the service's playback when it already runs.
     */
    public void openAudioPlayer(AudioResource resource) {
        audioResource = resource;
        // With no session token yet, connect does nothing and waits for the ready broadcast.
        connect();
    }

    private void connect() {
        MediaSessionCompat.Token token = MediaPlayerService.getSessionToken();
        // A null token means the service has no session yet. A set controller means already
        // connected, so callbacks and the update loop are not added twice.
        if (token == null || controller != null) {
            return;
        }
        controller = new MediaControllerCompat(activity, token);
        // Set on the activity so that the activity's media and volume keys reach this session.
        MediaControllerCompat.setMediaController(activity, controller);
        controller.registerCallback(controllerCallback, handler);
        // The current state is pushed at once, since the callback reports only changes made after
        // registration.
        if (controller.getPlaybackState() != null) {
            view.onPlaybackStateChanged(controller.getPlaybackState());
        }
        handler.post(updateUi);
    }

    private void disconnect() {
        // The update loop is stopped first, so it doesn't keep running without a controller.
        handler.removeCallbacks(updateUi);
        if (controller != null) {
            controller.unregisterCallback(controllerCallback);
            controller = null;
        }
    }

    private boolean isPlaying() {
        return controller != null && controller.getPlaybackState() != null
                && controller.getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING;
    }

    private void send(Intent command) {
        // Every command is an intent to the service, and startService also starts the service if
        // it isn't running.
        activity.startService(command.setClass(activity, MediaPlayerService.class));
    }

    /**
     * Pauses a playing stream; otherwise plays the resource.
     */
    public void playPauseAudio() {
        // Only STATE_PLAYING counts as playing; a paused or buffering state leads to a play
        // command.
        if (isPlaying()) {
            send(new Intent(MediaPlayerService.ACTION_PAUSE));
        } else if (audioResource != null) {
            send(new Intent(MediaPlayerService.ACTION_PLAY)
                    .putExtra(MediaPlayerService.EXTRA_URL, audioResource.getMediaUrl())
                    .putExtra(MediaPlayerService.EXTRA_TITLE, audioResource.getTitle())
                    .putExtra(MediaPlayerService.EXTRA_RELOAD, reload));
            // reload is static and shared by every presenter. After one play, later plays resume
            // until SetReload(true).
            reload = false;
        }
    }

    public void stopAudio() {
        // Stop is sent only to a running service, so closing the player doesn't start the service
        // just to stop it.
        if (MediaPlayerService.isRunning()) {
            send(new Intent(MediaPlayerService.ACTION_STOP));
        }
    }

    public void seek(long positionInMS) {
        send(new Intent(MediaPlayerService.ACTION_SEEK).putExtra(MediaPlayerService.EXTRA_POSITION, positionInMS));
    }

    public void jumpBack() {
        // A stream (duration 0 or less) has no position to jump in, so nothing is sent.
        if (!isStreaming()) {
            // Clamped at 0, e.g. at 10 000 ms a jump back seeks to 0, not -5 000.
            seek(Math.max(0, getCurrentPoisitionInMS() - JUMP_MS));
        }
    }

    public void jumpForward() {
        if (!isStreaming()) {
            // Clamped at the duration, e.g. 55 000 + 15 000 on a 60 000 ms track seeks to 60 000.
            seek(Math.min(getTrackDurationInMS(), getCurrentPoisitionInMS() + JUMP_MS));
        }
    }

    /**
     * A broadcast is a single track: there is none after it.
     */
    public void next() {
    }

    /**
     * A broadcast is a single track: there is none before it.
     */
    public void prev() {
    }

    /**
     * The playback position, moved on by the time played since the session last reported it.
     */
    public long getCurrentPoisitionInMS() {
        PlaybackStateCompat state = controller != null ? controller.getPlaybackState() : null;
        if (state == null) {
            // With no controller or no state yet, the position is 0.
            return 0;
        }
        long position = state.getPosition();
        if (state.getState() == PlaybackStateCompat.STATE_PLAYING) {
            // The session reports the position only when it changes, so the time since that
            // report, scaled by speed, is added. For example, 30 000 ms reported 2 500 ms ago at
            // speed 1.0 gives 32 500.
            position += (long) ((SystemClock.elapsedRealtime() - state.getLastPositionUpdateTime()) * state.getPlaybackSpeed());
        }
        return position;
    }

    /**
     * The track's length, or -1000 while unknown (a stream has none).
     */
    public long getTrackDurationInMS() {
        MediaMetadataCompat metadata = controller != null ? controller.getMetadata() : null;
        if (metadata == null || !metadata.containsKey(MediaMetadataCompat.METADATA_KEY_DURATION)) {
            // Negative, so that isStreaming treats a track without a known duration as a stream.
            return -1000;
        }
        return metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION);
    }

    public boolean isStreaming() {
        // Any duration of 0 or less, including the -1000 returned without metadata, counts as
        // streaming.
        return getTrackDurationInMS() <= 0;
    }

    public MediaResource getAudioResource() {
        return audioResource;
    }

    public void closeMediaPlayer() {
        // The service's playback is stopped before the view is told to close.
        stopAudio();
        view.onMediaPlayerClose();
    }

    /**
     * Stops following the session and the screen's updates.
     */
    public void onStop() {
        disconnect();
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(sessionReady);
    }
}
