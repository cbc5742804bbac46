/*
 * Holds a single title; Ticketing keeps a list of these.
 */
package com.ixmerex.fan.model.realm;

import io.realm.RealmObject;

public class TicketmasterPresenceConfiguration extends RealmObject {

    private String title;

    public String getTitle() {
        return title;
    }
}
