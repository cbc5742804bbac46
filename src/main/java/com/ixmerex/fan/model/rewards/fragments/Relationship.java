/*
 * Holds the title of a linked record; RewardsCreditDebit uses it for its points source.
 */
package com.ixmerex.fan.model.rewards.fragments;

import io.realm.RealmObject;

public class Relationship extends RealmObject {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
