package com.ixmerex.fan.model.realm;

import io.realm.RealmObject;

/**
 * A String kept in a RealmList; its JSON form is the plain string.
 */
public class RealmString extends RealmObject {

    /**
     * Holds one list element's string, which is null until set.
     */
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
