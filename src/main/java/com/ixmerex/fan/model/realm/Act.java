/*
 * An Event of the act kind. It adds a name, a location text, a tickets link, audio and video
 * switches and a promo image. The date flag it checks comes from Event.
 */
package com.ixmerex.fan.model.realm;

public class Act extends Event {

    private String name;
    private String locationName;
    private String ticketsUrl;
    private Boolean audioDisabled;
    private Boolean videoDisabled;
    private Attachment videoDetailPromoImage;

    public String getName() {
        return name;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getTicketsUrl() {
        return ticketsUrl;
    }

    public Boolean getAudioDisabled() {
        return audioDisabled;
    }

    public Boolean getVideoDisabled() {
        return videoDisabled;
    }

    public Attachment getVideoDetailPromoImage() {
        return videoDetailPromoImage;
    }

    /**
     * An act whose date is still to be decided.
     */
    public boolean isTbd() {
        // Boolean.TRUE.equals reads a null flag as false, where unboxing a null would throw.
        return Boolean.TRUE.equals(getDateIsTBD());
    }
}
