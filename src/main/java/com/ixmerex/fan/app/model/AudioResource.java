package com.ixmerex.fan.app.model;

import org.parceler.Parcel;

/**
 * A streaming audio broadcast for the audio player (AudioUtil builds it): its schedule in epoch
 * seconds and state, the name of the event it belongs to, and the banner image and the link that
 * the banner opens.
 */
@Parcel
public class AudioResource extends MediaResource {

    /**
     * The fields are package-private with no setters except for state, so only the constructor and
     * Parceler fill them.
     */
    AudioState state;
    long audioStartTime;
    long audioEndTime;
    String eventName;
    String bannerImageUrl;
    String bannerExternalUrl;

    /**
     * Parceler needs this no-argument constructor to rebuild the object from a parcel.
     */
    public AudioResource() {
    }

    public AudioResource(String title, String subtitle, String mediaUrl, AudioState state, long audioStartTime,
                         long audioEndTime, String eventName, String bannerImageUrl, String bannerExternalUrl) {
        this.title = title;
        this.subtitle = subtitle;
        this.mediaUrl = mediaUrl;
        this.state = state;
        this.audioStartTime = audioStartTime;
        this.audioEndTime = audioEndTime;
        this.eventName = eventName;
        this.bannerImageUrl = bannerImageUrl;
        this.bannerExternalUrl = bannerExternalUrl;
    }

    public AudioState getState() {
        return state;
    }

    /**
     * State is the only field that can change after construction, e.g. from Today to Live.
     */
    public void setState(AudioState state) {
        this.state = state;
    }

    public long getAudioStartTime() {
        return audioStartTime;
    }

    public long getAudioEndTime() {
        return audioEndTime;
    }

    public String getEventName() {
        return eventName;
    }

    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    public String getBannerExternalUrl() {
        return bannerExternalUrl;
    }
}
