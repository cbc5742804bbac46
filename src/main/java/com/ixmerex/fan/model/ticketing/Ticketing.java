/*
 * Ticketing record of an app: a default tickets URL plus provider settings, two of them as lists
 * and two as single objects, each null when the record lacks it. DataService.fetchTicketing
 * returns the first one stored for the current app id.
 */
package com.ixmerex.fan.model.ticketing;

import com.ixmerex.fan.model.realm.FlashSeatsConfiguration;
import com.ixmerex.fan.model.realm.Model;
import com.ixmerex.fan.model.realm.TicketmasterPresenceConfiguration;
import io.realm.RealmList;

public class Ticketing extends Model {

    private String defaultTicketsUrl;
    private RealmList<TicketmasterPresenceConfiguration> ticketmasterPresenceConfigurations;
    private RealmList<FlashSeatsConfiguration> flashSeatsConfiguration;
    private HomeTownTicketing homeTownTicketing;
    private Paciolan paciolan;

    public String getDefaultTicketsUrl() {
        return defaultTicketsUrl;
    }

    public RealmList<TicketmasterPresenceConfiguration> getTicketmasterPresenceConfigurations() {
        return ticketmasterPresenceConfigurations;
    }

    public RealmList<FlashSeatsConfiguration> getFlashSeatsConfiguration() {
        return flashSeatsConfiguration;
    }

    public HomeTownTicketing getHomeTownTicketing() {
        return homeTownTicketing;
    }

    public Paciolan getPaciolan() {
        return paciolan;
    }
}
