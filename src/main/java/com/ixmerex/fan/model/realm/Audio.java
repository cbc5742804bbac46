/*
 * An audio entry of an event with a title and subtitle. sourceType is plain text, not an enum, so
 * any unexpected value reaches callers unchanged.
 */
package com.ixmerex.fan.model.realm;

import io.realm.RealmObject;

/**
 * An audio stream ("STREAMING") or page ("BROWSER").
 */
public class Audio extends RealmObject {

    private String sourceType;
    private String url;
    private String title;
    private String subtitle;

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
}
