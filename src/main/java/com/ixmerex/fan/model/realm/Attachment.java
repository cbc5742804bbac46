package com.ixmerex.fan.model.realm;

import io.realm.RealmObject;

/**
 * An image or file on the web.
 */
public class Attachment extends RealmObject {

    private String url;

    public String getUrl() {
        return url;
    }
}
