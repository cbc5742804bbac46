package com.ixmerex.fan.service;

import javax.inject.Provider;

/**
 * Builds a new TicketmasterCallback through its @Inject constructor on each get().
 */
public final class TicketmasterCallback_Factory implements Provider<TicketmasterCallback> {
    /**
     * The factory holds no state, so create() always returns this one instance.
     */
    private static final TicketmasterCallback_Factory INSTANCE = new TicketmasterCallback_Factory();
    public static TicketmasterCallback_Factory create() {
        return INSTANCE;
    }
    @Override
    public TicketmasterCallback get() {
        return new TicketmasterCallback();
    }
}
