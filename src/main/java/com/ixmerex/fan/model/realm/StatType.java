/*
 * Groups that Team.getSeasonStatsMap sorts tuples into; only TEAM exists.
 */
package com.ixmerex.fan.model.realm;

public enum StatType {

    TEAM
}
