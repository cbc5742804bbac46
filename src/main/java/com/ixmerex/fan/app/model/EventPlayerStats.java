package com.ixmerex.fan.app.model;

import java.util.List;

/**
 * One player's line of a statistics table; an indented line (e.g. a substitute) is set in.
 */
public class EventPlayerStats {

    private final String displayName;
    private final boolean indented;
    /**
     * The values are in the table's column order. Their count is as parsed and is not checked
     * against the number of column labels.
     */
    private final List<String> orderedStats;

    public EventPlayerStats(String displayName, boolean indented, List<String> orderedStats) {
        this.displayName = displayName;
        this.indented = indented;
        this.orderedStats = orderedStats;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isIndented() {
        return indented;
    }

    public List<String> getOrderedStats() {
        return orderedStats;
    }
}
