package com.ixmerex.fan.service;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixmerex.fan.app.fragment.event_detail.EventDetailTabMediaFragment;
import com.ixmerex.fan.app.fragment.team.TeamDetail;

import javax.inject.Inject;

/**
 * Carries a Ticketmaster event search (TicketmasterService.getEventIdFromEventDetails) for one
 * screen: the venue to search, and the screen (setFragment) that gets the event's URL.
 */
public class TicketmasterCallback {

    private Fragment fragment;
    private String venueId;

    @Inject
    public TicketmasterCallback() {
    }

    /**
     * One screen at a time; setting another replaces the earlier one, which then gets nothing.
     */
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setVenueId(String venueId) {
        this.venueId = venueId;
    }

    public String getVenueId() {
        return venueId;
    }

    /**
     * The venue's next event page, or null when it has none or the search failed. A screen that
     * has closed meanwhile gets nothing.
     */
    public void onEventUrl(@Nullable String url) {
        // A detached screen is skipped, so a late result touches no view that is gone.
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        // Screens of any other type get nothing.
        if (fragment instanceof TeamDetail) {
            ((TeamDetail) fragment).handleTicketMasterUrl(url);
        }
        if (fragment instanceof EventDetailTabMediaFragment) {
            ((EventDetailTabMediaFragment) fragment).handleTicketMasterUrl(url);
        }
    }
}
