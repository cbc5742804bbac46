/*
 * Realm object for a video: its source type, URL, title and subtitle, plus an optional sponsor
 * link and image. Team uses it for its default video.
 */
package com.ixmerex.fan.model.realm;

import io.realm.RealmObject;

public class Video extends RealmObject {

    private String sourceType;
    private String url;
    private String title;
    private String subtitle;
    private String sponsorExternalUrl;
    private Attachment sponsorImage;

    public String getSourceType() {
        return sourceType;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSponsorExternalUrl() {
        return sponsorExternalUrl;
    }

    public Attachment getSponsorImage() {
        return sponsorImage;
    }
}
