package com.ixmerex.fan.app.model;

/**
 * A moment as the app shows it: a date line and a time line.
 */
public class DisplayableDate {

    private final String date;
    private final String time;

    public DisplayableDate(String date, String time) {
        this.date = date;
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    /**
     * The time, or "TBD" while it is to be decided.
     */
    public String getTime(boolean tbd) {
        // The stored time is never replaced. With tbd false, this returns the same value as
        // getTime().
        return tbd ? "TBD" : time;
    }
}
