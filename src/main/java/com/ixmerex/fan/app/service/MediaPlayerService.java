/*
 * Keeps at most one MediaPlayer, with a prepared flag that gates start, pause, seek and the
 * reported position until prepareAsync has finished. Every change of state goes through setState
 * to the session, so controllers learn CONNECTING, PLAYING, PAUSED, STOPPED or ERROR; nothing can
 * bind, since onBind returns null. The static running flag and sessionToken let other classes
 * check for the service and reach its session: onCreate sets them and onDestroy clears them.
 */
package com.ixmerex.fan.app.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.IOException;

/**
 * Plays a stream URL with the framework's MediaPlayer. Its MediaSession carries the playback state
 * and the stream's title and duration, so a MediaControllerCompat on getSessionToken() follows it
 * (ACTION_SESSION_READY is broadcast locally once the session exists). The ACTION_* commands
 * started at it play, pause, seek and stop; the session's transport controls stop.
 */
public class MediaPlayerService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {

    /**
     * Each action is the class's full name plus a suffix, such as
     * com.ixmerex.fan.app.service.MediaPlayerService.PLAY, and onStartCommand matches it exactly.
     */
    public static final String ACTION_PLAY = MediaPlayerService.class.getName() + ".PLAY";
    public static final String ACTION_PAUSE = MediaPlayerService.class.getName() + ".PAUSE";
    public static final String ACTION_STOP = MediaPlayerService.class.getName() + ".STOP";
    public static final String ACTION_SEEK = MediaPlayerService.class.getName() + ".SEEK";
    public static final String ACTION_SESSION_READY = MediaPlayerService.class.getName() + ".SESSION_READY";
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    /**
     * With it, PLAY loads the stream anew instead of resuming it.
     */
    public static final String EXTRA_RELOAD = "reload";
    public static final String EXTRA_POSITION = "position";

    /**
     * setRunning changes only this flag, and the service keeps running; onCreate and onDestroy
     * also set it.
     */
    private static boolean running;
    private static MediaSessionCompat.Token sessionToken;

    private MediaSessionCompat session;
    private MediaPlayer player;
    private String url;
    private String title;
    /**
     * True only between onPrepared and the next releasePlayer; a PAUSE or SEEK sent while
     * connecting is ignored because of it.
     */
    private boolean prepared;

    public static void setRunning(boolean isRunning) {
        running = isRunning;
    }

    public static boolean isRunning() {
        return running;
    }

    /**
     * The running service's session, or null when none runs.
     */
    public static MediaSessionCompat.Token getSessionToken() {
        return sessionToken;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        session = new MediaSessionCompat(this, "MediaPlayerService");
        session.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public void onStop() {
                stopPlayback();
            }
        });
        session.setActive(true);
        sessionToken = session.getSessionToken();
        running = true;
        // Publishes STATE_NONE at position 0, since no player exists yet.
        setState(PlaybackStateCompat.STATE_NONE, null);
        // Sent after sessionToken is set, so a receiver can build a controller from
        // getSessionToken() at once.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ACTION_SESSION_READY));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or an unknown action does nothing.
        String action = intent != null ? intent.getAction() : null;
        if (ACTION_PLAY.equals(action)) {
            play(intent.getStringExtra(EXTRA_URL), intent.getStringExtra(EXTRA_TITLE), intent.getBooleanExtra(EXTRA_RELOAD, false));
        } else if (ACTION_PAUSE.equals(action)) {
            pause();
        } else if (ACTION_STOP.equals(action)) {
            stopPlayback();
        } else if (ACTION_SEEK.equals(action)) {
            seek(intent.getLongExtra(EXTRA_POSITION, 0));
        }
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service
        // until it is started again.
        return START_NOT_STICKY;
    }

    /**
     * Resumes the prepared stream of the same URL, unless reload; otherwise loads the URL and plays
     * it once prepared.
     */
    private void play(String streamUrl, String streamTitle, boolean reload) {
        if (streamUrl == null) {
            return;
        }
        // A URL differing only in case counts as the same stream; while url is still null the
        // comparison is false and the stream loads.
        if (player != null && prepared && !reload && streamUrl.equalsIgnoreCase(url)) {
            player.start();
            setState(PlaybackStateCompat.STATE_PLAYING, null);
            return;
        }
        // The old player is released before a new one is made, which also resets prepared.
        releasePlayer();
        url = streamUrl;
        title = streamTitle;
        // Only the title is known here; onPrepared replaces this metadata, adding the duration
        // when there is one.
        session.setMetadata(new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, title).build());
        player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA).build());
        player.setOnPreparedListener(this);
        player.setOnErrorListener(this);
        player.setOnCompletionListener(this);
        try {
            player.setDataSource(url);
            player.prepareAsync();
            setState(PlaybackStateCompat.STATE_CONNECTING, null);
        } catch (IOException | RuntimeException e) {
            releasePlayer();
            setState(PlaybackStateCompat.STATE_ERROR, e.getMessage());
        }
    }

    private void pause() {
        // Pausing a paused or unprepared player sends no state.
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
            setState(PlaybackStateCompat.STATE_PAUSED, null);
        }
    }

    private void seek(long position) {
        if (player != null && prepared) {
            // Milliseconds, narrowed to int because seekTo takes an int; a missing extra seeks to
            // the start.
            player.seekTo((int) position);
            setState(player.isPlaying() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED, null);
        }
    }

    private void stopPlayback() {
        releasePlayer();
        setState(PlaybackStateCompat.STATE_STOPPED, null);
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
    }

    /**
     * A stream reports no duration (0 or less); the metadata then leaves it out.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        prepared = true;
        MediaMetadataCompat.Builder metadata = new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, title);
        if (mediaPlayer.getDuration() > 0) {
            metadata.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, mediaPlayer.getDuration());
        }
        session.setMetadata(metadata.build());
        // Playback starts as soon as preparation ends, so a PLAY command always plays once the
        // stream is ready.
        mediaPlayer.start();
        setState(PlaybackStateCompat.STATE_PLAYING, null);
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        releasePlayer();
        setState(PlaybackStateCompat.STATE_ERROR, null);
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // The player is released on completion, so a later PLAY of the same URL loads it again
        // from the start.
        stopPlayback();
    }

    private void setState(int state, @Nullable String errorMessage) {
        // Only stop is advertised, matching the callback, which handles only onStop.
        PlaybackStateCompat.Builder builder = new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_STOP)
                .setState(state, player != null && prepared ? player.getCurrentPosition() : 0, 1f);
        if (state == PlaybackStateCompat.STATE_ERROR) {
            // The message is null for errors reported through onError.
            builder.setErrorMessage(PlaybackStateCompat.ERROR_CODE_UNKNOWN_ERROR, errorMessage);
        }
        session.setPlaybackState(builder.build());
    }

    @Override
    public void onDestroy() {
        // STOPPED is published before the session is released, so controllers still receive it.
        stopPlayback();
        session.release();
        sessionToken = null;
        running = false;
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
