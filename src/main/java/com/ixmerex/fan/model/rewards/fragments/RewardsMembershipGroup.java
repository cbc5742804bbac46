/*
 * One membership group within a category, known by its id and shown by its title.
 */
package com.ixmerex.fan.model.rewards.fragments;

import io.realm.RealmObject;

public class RewardsMembershipGroup extends RealmObject {

    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
