/*
 * A guide page with a title, subtitle, link, image and HTML description.
 */
package com.ixmerex.fan.model.realm;

public class DetailGuide extends Model {

    private String title;
    private String subtitle;
    private String url;
    private Attachment image;
    private String formattedDescription;
    /**
     * Boxed, so it is null when unset, and callers must check for null before unboxing it.
     */
    private Boolean htmlLinksToExternalBrowser;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getUrl() {
        return url;
    }

    public Attachment getImage() {
        return image;
    }

    public String getFormattedDescription() {
        return formattedDescription;
    }

    public Boolean getHtmlLinksToExternalBrowser() {
        return htmlLinksToExternalBrowser;
    }
}
