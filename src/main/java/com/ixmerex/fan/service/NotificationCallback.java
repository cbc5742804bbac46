package com.ixmerex.fan.service;

/**
 * Work to run once a data load has been broadcast.
 */
public interface NotificationCallback {

    /**
     * Takes no arguments; the work gets no data about the load itself.
     */
    void execute();
}
