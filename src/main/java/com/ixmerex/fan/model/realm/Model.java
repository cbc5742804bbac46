package com.ixmerex.fan.model.realm;

import io.realm.RealmObject;

/**
 * A record the data service keeps by type and id. appId is the app (school) whose content it is,
 * and _ts the time the server last changed it.
 */
public abstract class Model extends RealmObject {

    /**
     * The id keys the record in DataService's table of its type, so a second record with the same
     * id replaces the first.
     */
    private String id;
    private String appId;
    private long _ts;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAppId() {
        return appId;
    }

    public long get_ts() {
        return _ts;
    }
}
