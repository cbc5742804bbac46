/*
 * Team record with display texts, ticketing ids, images, default audio and video, statistic
 * leaders, general links and season statistics stored as typed tuples. DataService lists teams by
 * name and looks them up by id. getSeasonStatsMap rebuilds the nested statistics by grouping the
 * tuples by type.
 */
package com.ixmerex.fan.model.realm;

import io.realm.RealmList;
import java.util.HashMap;
import java.util.Map;

/**
 * A team. twitterUsernames is comma separated; seasonStats holds the season statistics by
 * StatType (see getSeasonStatsMap).
 */
public class Team extends Model {

    private String name;
    private String nicknameShort;
    private String sport;
    private String twitterUsernames;
    private String ticketingProviderId;
    private String ticketingVenueId;
    private String ticketsUrl;
    private String formattedDescription;
    private Attachment sportIconImage;
    private Attachment logoImage;
    private Attachment titleImage;
    private Audio defaultAudio;
    private Video defaultVideo;
    private RealmList<StatisticLeader> leaders;
    private RealmList<GeneralUrl> generalUrls;
    private RealmList<StatTuple> seasonStats;

    public String getName() {
        return name;
    }

    public String getNicknameShort() {
        return nicknameShort;
    }

    public String getSport() {
        return sport;
    }

    public String getTwitterUsernames() {
        return twitterUsernames;
    }

    public String getTicketingProviderId() {
        return ticketingProviderId;
    }

    public String getTicketingVenueId() {
        return ticketingVenueId;
    }

    public String getTicketsUrl() {
        return ticketsUrl;
    }

    public String getFormattedDescription() {
        return formattedDescription;
    }

    public Attachment getLogoImage() {
        return logoImage;
    }

    public Attachment getTitleImage() {
        return titleImage;
    }

    public Attachment getSportIconImage() {
        return sportIconImage;
    }

    public Audio getDefaultAudio() {
        return defaultAudio;
    }

    public Video getDefaultVideo() {
        return defaultVideo;
    }

    public RealmList<StatisticLeader> getLeaders() {
        return leaders;
    }

    public RealmList<GeneralUrl> getGeneralUrls() {
        return generalUrls;
    }

    /**
     * The season statistics as one map of names to values per StatType; entries of an unknown
     * type are left out.
     */
    public Map<StatType, Map<String, String>> getSeasonStatsMap() {
        // Returns null rather than an empty map when nothing was stored, so callers must check for
        // null.
        if (seasonStats == null) {
            return null;
        }
        // HashMap at both levels, so neither the groups nor the keys keep the stored order, unlike
        // StatsConfig.getStatsConfigMap.
        Map<StatType, Map<String, String>> map = new HashMap<>();
        for (StatTuple tuple : seasonStats) {
            // Each tuple is checked against every StatType name. A tuple whose type is null or not
            // a StatType name matches none and is dropped. Example: tuples (TEAM, pts, 42) and
            // (null, rank, 3) give {TEAM={pts=42}}.
            for (StatType type : StatType.values()) {
                if (type.name().equals(tuple.getType())) {
                    // computeIfAbsent creates a type's inner map at its first tuple; a repeated
                    // key within one type keeps the last value.
                    map.computeIfAbsent(type, t -> new HashMap<>()).put(tuple.getKey(), tuple.getValue());
                }
            }
        }
        // A non-null list with no known types gives an empty map, not null.
        return map;
    }
}
