/*
 * The live baseball or softball situation: the inning half, occupied bases, the count, the outs,
 * and the batter and pitcher. GameState.getSportGameState hands it out only for those two sports.
 */
package com.ixmerex.fan.model.realm;

import io.realm.RealmList;
import io.realm.RealmObject;

public class BaseballGameState extends RealmObject {

    /**
     * Holds an InningProgress constant name. InningProgress.getValue(String) maps it back,
     * ignoring case, and gives null for an unknown name.
     */
    private String inningProgress;
    /**
     * Base numbers wrapped in RealmInteger; ModelUtil.toList unwraps them and turns a null list
     * into an empty one.
     */
    private RealmList<RealmInteger> occupiedBases;
    private Integer outs;
    private Integer strikes;
    private Integer balls;
    private BatterOrPitcher batter;
    private BatterOrPitcher pitcher;

    public String getInningProgress() {
        return inningProgress;
    }

    public RealmList<RealmInteger> getOccupiedBases() {
        return occupiedBases;
    }

    public Integer getOuts() {
        return outs;
    }

    public Integer getStrikes() {
        return strikes;
    }

    public Integer getBalls() {
        return balls;
    }

    public BatterOrPitcher getBatter() {
        return batter;
    }

    public BatterOrPitcher getPitcher() {
        return pitcher;
    }
}
