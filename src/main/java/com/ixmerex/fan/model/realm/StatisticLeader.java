package com.ixmerex.fan.model.realm;

import io.realm.RealmObject;

/**
 * A team leader in one statistic category; id is the player's id.
 */
public class StatisticLeader extends RealmObject {

    private String id;
    private String category;
    /**
     * The value is kept as a string exactly as sent; nothing here parses it.
     */
    private String value;

    public String getId() {
        return id;
    }

    public String getCategory() {
        return category;
    }

    public String getValue() {
        return value;
    }
}
