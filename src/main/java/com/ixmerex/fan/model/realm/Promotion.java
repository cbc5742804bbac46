/*
 * Promotion record as read from the backend: a name, links and a video URL, three images, expiry
 * values, texts in formatted and plain form, flags for how links open, a deep link, an exclusive
 * code, audio clips and a redeemable flag. DataService returns these one at a time by id, or as
 * the list for the current app.
 */
package com.ixmerex.fan.model.realm;

import io.realm.RealmList;

/**
 * A promotion. _expirationTs and expiresAt are in seconds; 3155760000 means no expiry.
 */
public class Promotion extends Model {

    private String name;
    private String url;
    private String _link;
    private String videoUrl;
    private Attachment image;
    private Attachment thumbnailImage;
    private Attachment cardImage;
    /**
     * Primitive long, so a record without it reads 0, while expiresAt below is boxed and reads
     * null.
     */
    private long _expirationTs;
    private Integer duration;
    private Long expiresAt;
    /**
     * These Boolean flags are boxed; null means unset and must be told apart from false before
     * unboxing.
     */
    private Boolean urlToExternalBrowser;
    private Boolean htmlLinksToExternalBrowser;
    private String formattedDescription;
    private String unformattedDescription;
    private Boolean springboardToUrl;
    private Boolean sportsBingoUrl;
    private DeepLinkResource deepLinkResource;
    private String exclusiveCode;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String get_link() {
        return _link;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public Attachment getImage() {
        return image;
    }

    public Attachment getThumbnailImage() {
        return thumbnailImage;
    }

    public Attachment getCardImage() {
        return cardImage;
    }

    public long get_expirationTs() {
        return _expirationTs;
    }

    public Integer getDuration() {
        return duration;
    }

    public Long getExpiresAt() {
        return expiresAt;
    }

    public Boolean getUrlToExternalBrowser() {
        return urlToExternalBrowser;
    }

    public Boolean getHtmlLinksToExternalBrowser() {
        return htmlLinksToExternalBrowser;
    }

    public String getFormattedDescription() {
        return formattedDescription;
    }

    public String getUnformattedDescription() {
        return unformattedDescription;
    }

    public Boolean getSpringboardToUrl() {
        return springboardToUrl;
    }

    public Boolean getSportsBingoUrl() {
        return sportsBingoUrl;
    }

    public DeepLinkResource getDeepLinkResource() {
        return deepLinkResource;
    }

    public String getExclusiveCode() {
        return exclusiveCode;
    }

    /**
     * Starts as an empty list; it is the only field here with an initial value.
     */
    private RealmList<Audio> audio = new RealmList<>();
    /**
     * Primitive, so false when unset.
     */
    private boolean redeemable;

    public RealmList<Audio> getAudio() {
        return audio;
    }

    public boolean isRedeemable() {
        return redeemable;
    }
}
