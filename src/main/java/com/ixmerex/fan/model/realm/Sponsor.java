package com.ixmerex.fan.model.realm;

/**
 * A sponsor of the school: its image and link, shown by StaticAd at its placement ("EVENT",
 * "REWARDS", "DRAWER"), for one team or, without a teamId, for any.
 */
public class Sponsor extends Model {

    private String placement;
    /**
     * With a null teamId, fetchSponsors shows the sponsor for every team, after that team's own
     * sponsors.
     */
    private String teamId;
    private Attachment image;
    private Attachment logo;
    private String url;

    public String getPlacement() {
        return placement;
    }

    public String getTeamId() {
        return teamId;
    }

    public Attachment getImage() {
        return image;
    }

    public Attachment getLogo() {
        return logo;
    }

    public String getUrl() {
        return url;
    }
}
