/*
 * Ticketing settings holding a link to all tickets and the label shown with it.
 */
package com.ixmerex.fan.model.ticketing;

import io.realm.RealmObject;

public class HomeTownTicketing extends RealmObject {

    private String allTicketsUrl;
    private String label;

    public String getAllTicketsUrl() {
        return allTicketsUrl;
    }

    public String getLabel() {
        return label;
    }
}
