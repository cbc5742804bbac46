package com.ixmerex.fan.model.rewards;

/**
 * The body of a check-in at an event.
 */
public class RewardsCheckInData {

    /**
     * There is no getter; the event id exists only to be written into the request.
     */
    private String eventId;

    public RewardsCheckInData(String eventId) {
        this.eventId = eventId;
    }
}
