/*
 * A titled link with an icon Attachment; it extends RealmObject directly rather than Model.
 */
package com.ixmerex.fan.model.realm;

import io.realm.RealmObject;

public class GeneralUrl extends RealmObject {

    private String title;
    private Attachment icon;
    private String url;

    public String getTitle() {
        return title;
    }

    public Attachment getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }
}
