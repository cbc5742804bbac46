package com.ixmerex.fan.model.realm;

import io.realm.RealmObject;

/**
 * A row of the More menu; key names what the row opens.
 */
public class MenuItem extends RealmObject {

    private String key;
    private String title;
    private Attachment icon;
    /**
     * disabled is a Boolean, so a row sent without it reads null rather than false.
     */
    private Boolean disabled;

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public Attachment getIcon() {
        return icon;
    }

    public Boolean getDisabled() {
        return disabled;
    }
}
