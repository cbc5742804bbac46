package com.ixmerex.fan.model.realm;

import io.realm.RealmObject;

import org.parceler.Parcel;

/**
 * An image or file on the web. Screens pass it on Parcels-wrapped.
 */
@Parcel
public class Attachment extends RealmObject {

    private String url;

    public String getUrl() {
        return url;
    }
}
