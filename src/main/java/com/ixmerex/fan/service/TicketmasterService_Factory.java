package com.ixmerex.fan.service;

import javax.inject.Provider;

/**
 * Builds a new TicketmasterService through its @Inject constructor on each get().
 */
public final class TicketmasterService_Factory implements Provider<TicketmasterService> {
    /**
     * The factory holds no state, so one shared instance serves every create().
     */
    private static final TicketmasterService_Factory INSTANCE = new TicketmasterService_Factory();
    public static TicketmasterService_Factory create() {
        return INSTANCE;
    }
    @Override
    public TicketmasterService get() {
        return new TicketmasterService();
    }
}
