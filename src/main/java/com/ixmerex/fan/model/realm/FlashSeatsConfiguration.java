/*
 * Embedded settings holding only a title; it extends RealmObject directly rather than Model.
 */
package com.ixmerex.fan.model.realm;

import io.realm.RealmObject;

public class FlashSeatsConfiguration extends RealmObject {

    private String title;

    public String getTitle() {
        return title;
    }
}
