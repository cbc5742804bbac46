package com.ixmerex.fan.model.realm;

/**
 * A video of the school's on-demand list (the "on-demand videos" call): a YouTube link with its
 * text, thumbnail and sponsor.
 */
public class OnDemandVideo extends Model {

    private String title;
    private String subtitle;
    private String description;
    private String url;
    /**
     * Each field reads null when the answer leaves it out. The getters return it unchanged, so
     * callers check before use.
     */
    private Attachment thumbnailImage;
    private Attachment sponsorImage;
    private String sponsorExternalUrl;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public Attachment getThumbnailImage() {
        return thumbnailImage;
    }

    public Attachment getSponsorImage() {
        return sponsorImage;
    }

    public String getSponsorExternalUrl() {
        return sponsorExternalUrl;
    }
}
