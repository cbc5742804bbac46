package com.ixmerex.fan.app.model.view;

import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;

import com.ixmerex.fan.app.model.MediaResource;

/**
 * A screen that shows the media player: MediaPlayerPresenter tells it the resource and each change
 * of the playback state.
 */
public interface MediaPlayerView {

    void onAudioPlayerOpen();

    void hidePlaybackControls();

    void showPlaybackControls();

    void setupView(MediaResource resource);

    /**
     * Each playback callback gets the PlaybackStateCompat it reacts to, so the view can read the
     * position or error message from it.
     */
    void onAudioPlay(PlaybackStateCompat playbackState);

    void onAudioPause(PlaybackStateCompat playbackState);

    void onAudioStop(PlaybackStateCompat playbackState);

    void onError(PlaybackStateCompat playbackState);

    void onBufferingOrConnecting(PlaybackStateCompat playbackState);

    void onMediaPlayerClose();

    void onMediaPlayerPanelSlide(View panel, float slideOffset);

    void onPlaybackStateChanged(PlaybackStateCompat state);
}
