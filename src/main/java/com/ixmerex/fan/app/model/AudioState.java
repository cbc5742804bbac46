package com.ixmerex.fan.app.model;

/**
 * Where a scheduled audio broadcast stands: on another day, later today, on air, or over.
 */
public enum AudioState {
    /**
     * These are declared in the order a broadcast passes through them.
     */
    Upcoming,
    Today,
    Live,
    Past
}
