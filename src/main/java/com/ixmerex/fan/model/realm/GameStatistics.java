/*
 * Team and opponent stat tuples of one game. Game.gameStage gives COMPLETE_NO_STATS for a final
 * game that lacks them.
 */
package com.ixmerex.fan.model.realm;

import io.realm.RealmList;
import io.realm.RealmObject;

public class GameStatistics extends RealmObject {

    private RealmList<StatTuple> team;
    private RealmList<StatTuple> opponent;

    public RealmList<StatTuple> getTeam() {
        return team;
    }

    public RealmList<StatTuple> getOpponent() {
        return opponent;
    }
}
