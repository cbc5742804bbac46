/*
 * Leaderboard record holding its users' rows; DataService reads the one for the built-in app id.
 */
package com.ixmerex.fan.model.rewards;

import com.ixmerex.fan.model.realm.Model;
import com.ixmerex.fan.model.rewards.fragments.LeaderBoardUser;
import io.realm.RealmList;

public class RewardsLeaderboard extends Model {

    private RealmList<LeaderBoardUser> users;

    public RealmList<LeaderBoardUser> getUsers() {
        return users;
    }
}
