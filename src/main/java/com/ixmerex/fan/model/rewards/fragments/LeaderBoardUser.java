/*
 * One leaderboard row: a user name and a boxed points total that may be null.
 */
package com.ixmerex.fan.model.rewards.fragments;

import io.realm.RealmObject;

public class LeaderBoardUser extends RealmObject {

    private String username;
    private Integer points;

    public String getUsername() {
        return username;
    }

    public Integer getPoints() {
        return points;
    }
}
