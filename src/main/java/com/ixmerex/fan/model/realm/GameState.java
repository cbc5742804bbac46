package com.ixmerex.fan.model.realm;

import com.ixmerex.fan.app.model.SportEnum;

import io.realm.RealmObject;

/**
 * The live state of a game.
 */
public class GameState extends RealmObject {

    private String period;
    private String clock;
    /**
     * Bonus counts as getBonusType reads them: 1 is the bonus, 2 or more the double bonus.
     */
    private Integer homeBonus;
    private Integer awayBonus;
    private Integer homeFouls;
    private Integer awayFouls;
    private String yardsToGo;
    private Integer onYardLine;
    private String homeVisitorTerritory;
    private String homeVisitorPossession;
    private String statTypePossession;
    private FootballGameState football;
    private BaseballGameState baseball;
    private Integer homePoints;
    private Integer awayPoints;

    public String getPeriod() {
        return period;
    }

    public String getClock() {
        return clock;
    }

    public Integer getHomeBonus() {
        return homeBonus;
    }

    public Integer getAwayBonus() {
        return awayBonus;
    }

    public Integer getHomeFouls() {
        return homeFouls;
    }

    public Integer getAwayFouls() {
        return awayFouls;
    }

    public String getYardsToGo() {
        return yardsToGo;
    }

    public Integer getOnYardLine() {
        return onYardLine;
    }

    public String getHomeVisitorTerritory() {
        return homeVisitorTerritory;
    }

    public String getHomeVisitorPossession() {
        return homeVisitorPossession;
    }

    public String getStatTypePossession() {
        return statTypePossession;
    }

    public FootballGameState getFootball() {
        return football;
    }

    /**
     * The state of the sport's own kind: a baseball or softball game's; null for other sports.
     */
    public BaseballGameState getSportGameState(SportEnum sport) {
        // Only baseball and softball get the baseball state. Any other sport, or a null one, gets
        // null even if a state was stored.
        return sport != null && (sport.isBaseball() || sport.isSoftball()) ? baseball : null;
    }

    /**
     * The points of the set being played (volleyball).
     */
    public Integer getHomePoints() {
        return homePoints;
    }

    public Integer getAwayPoints() {
        return awayPoints;
    }

    /**
     * A team in the bonus has one bonus (free throws) or two and more (double bonus).
     */
    public static BonusType getBonusType(Integer bonus) {
        // Null, 0 and negative counts all mean no bonus.
        if (bonus == null || bonus <= 0) {
            return BonusType.NONE;
        }
        // For example, 1 gives BONUS_REG, and 2 or 5 gives BONUS_PLUS.
        return bonus == 1 ? BonusType.BONUS_REG : BonusType.BONUS_PLUS;
    }

    public enum BonusType {
        NONE,
        BONUS_REG,
        BONUS_PLUS
    }
}
