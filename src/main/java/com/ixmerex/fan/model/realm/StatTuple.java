package com.ixmerex.fan.model.realm;

import io.realm.RealmObject;

/**
 * One named value of a statistics or configuration map; type groups the entries of nested maps
 * (a StatType name) and is null in a flat map. See StatTupleRealmListConverter.
 */
public class StatTuple extends RealmObject {

    private String type;
    private String key;
    /**
     * Values stay strings whatever their JSON type. A key repeated within a type keeps only its
     * last value in the maps built from these tuples.
     */
    private String value;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
