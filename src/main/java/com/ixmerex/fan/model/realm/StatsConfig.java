/*
 * Base for a sport's statistics setup; it rebuilds the stored tuples into a map.
 */
package com.ixmerex.fan.model.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The statistics a sport shows: stat key to label, in order.
 */
public abstract class StatsConfig extends RealmObject {

    private String sport;
    private RealmList<StatTuple> statsConfig;

    public String getSport() {
        return sport;
    }

    public Map<String, String> getStatsConfigMap() {
        // LinkedHashMap keeps tuple order. A repeated key keeps its first place but takes the last
        // value, and a null list gives an empty map.
        Map<String, String> map = new LinkedHashMap<>();
        if (statsConfig != null) {
            for (StatTuple tuple : statsConfig) {
                map.put(tuple.getKey(), tuple.getValue());
            }
        }
        return map;
    }
}
