package com.ixmerex.fan.app.model;

/**
 * Something the media player plays: a title and subtitle to show and the URL of its stream.
 */
public abstract class MediaResource {

    /**
     * Package-private with no setters; AudioResource's constructor assigns them directly.
     */
    String title;
    String subtitle;
    String mediaUrl;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }
}
