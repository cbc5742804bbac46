package com.ixmerex.fan.model.realm;

import com.ixmerex.fan.app.account.model.AccountProfile;
import com.ixmerex.fan.app.adapter.aggregatedfeed.AggregatedFeedItem;
import com.ixmerex.fan.model.rewards.RewardsCreditDebit;
import com.ixmerex.fan.model.rewards.RewardsInventory;
import com.ixmerex.fan.model.rewards.RewardsLeaderboard;
import com.ixmerex.fan.model.rewards.RewardsPointSource;
import com.ixmerex.fan.model.ticketing.Ticketing;
import com.ixmerex.fan.model.trivia.TriviaGame;

/**
 * The record types of the backend's answers: each name is a key of the answer's JSON object, and
 * its class the model its records are read into and stored as.
 */
public enum ModelEnum {
    SCHOOL(School.class),
    API_KEYS(ApiKeys.class),
    APP_CONFIGURATION(AppConfiguration.class),
    /**
     * EVENT records are read as Game, an Event subclass. Acts have their own key, ACT.
     */
    EVENT(Game.class),
    ACT(Act.class),
    GAME_STATS(GameStats.class),
    TEAM(Team.class),
    TEAM_GROUP(TeamGroup.class),
    COACH(Coach.class),
    PLAYER(Player.class),
    PROMOTION(Promotion.class),
    PLACE(Place.class),
    ARENA(Arena.class),
    SPONSOR(Sponsor.class),
    AFFILIATION(Affiliation.class),
    DETAIL_GUIDE(DetailGuide.class),
    FAN_GUIDE(FanGuide.class),
    NEWS(AggregatedFeedItem.class),
    ON_DEMAND_VIDEO(OnDemandVideo.class),
    SOCIAL_MEDIA(SocialMedia.class),
    CUE(Cue.class),
    DFP_CONFIGURATION(DfpConfiguration.class),
    TICKETING(Ticketing.class),
    FAQ(Faq.class),
    STRINGS(LocalizationString.class),
    MAP_OVERLAY(MapOverlay.class),
    INVENTORY(Inventory.class),
    TRIVIA_GAME(TriviaGame.class),
    REWARDS_CONFIGURATION(RewardsConfiguration.class),
    REWARDS_INVENTORY(RewardsInventory.class),
    REWARDS_LEADERBOARD(RewardsLeaderboard.class),
    REWARDABLE_POINTS(RewardsPointSource.class),
    ACCOUNT_PROFILE(AccountProfile.class),
    // Credits and debits are both transactions, kept as one type.
    REWARDS_CREDIT(RewardsCreditDebit.class),
    REWARDS_DEBIT(RewardsCreditDebit.class);

    /**
     * A class can back more than one name, as REWARDS_CREDIT and REWARDS_DEBIT do, so a class does
     * not map back to a single constant.
     */
    private final Class<? extends Model> clazz;

    ModelEnum(Class<? extends Model> clazz) {
        this.clazz = clazz;
    }

    public Class<? extends Model> getClazz() {
        return clazz;
    }

    /**
     * The constant of that name, or null for a key that no model backs.
     */
    public static ModelEnum fromString(String name) {
        // This is an exact, case-sensitive match against the constant names. Unlike valueOf, an
        // unknown or null key gives null instead of throwing, so callers can skip keys that no
        // model backs.
        for (ModelEnum modelEnum : values()) {
            if (modelEnum.name().equals(name)) {
                return modelEnum;
            }
        }
        return null;
    }
}
