package com.ixmerex.fan.app.model;

import com.ixmerex.fan.model.realm.StatTuple;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One statistics table of one side of a game: its category (e.g. its batting), the column labels
 * in order, and a line for each player. The side's statistics entries give the tables (see
 * fromStatistics).
 */
public class EventPlayerStatsHolder {

    private final String gameId;
    private final String teamId;
    private final boolean homeTeam;
    private final String positionName;
    /**
     * Insertion-ordered so the column labels keep the order the entries give them. Key and value
     * are the same label, and a repeated label keeps its first position.
     */
    private final Map<String, String> statNames = new LinkedHashMap<>();
    private final List<EventPlayerStats> playerStats = new ArrayList<>();

    public EventPlayerStatsHolder(String gameId, String teamId, boolean homeTeam, String positionName) {
        this.gameId = gameId;
        this.teamId = teamId;
        this.homeTeam = homeTeam;
        this.positionName = positionName;
    }

    /**
     * The tables of a side's statistics entries: the side's totals (the entries of no category,
     * each a label and its value) make one line named after the side; within a category (StatTuple
     * type), the entry of no player (an empty key) holds the column labels and each other entry a
     * player's values, as a JSON array (or a single value). A player name starting with a space is
     * set in.
     */
    public static List<EventPlayerStatsHolder> fromStatistics(List<StatTuple> statistics, String gameId, String teamId, boolean homeTeam,
                                                              String sideName, String totalsName) {
        // Insertion-ordered, so the tables come out in the order their categories first appear.
        Map<String, EventPlayerStatsHolder> tables = new LinkedHashMap<>();
        List<String> totals = new ArrayList<>();
        for (StatTuple tuple : statistics) {
            // Entries of no category all go to one table named totalsName.
            String category = tuple.getType() == null ? totalsName : tuple.getType();
            // The table is created on its category's first entry.
            EventPlayerStatsHolder table = tables.computeIfAbsent(category, name -> new EventPlayerStatsHolder(gameId, teamId, homeTeam, name));
            if (tuple.getType() == null) {
                // Each total's label becomes a column, and its value goes to totals at the same
                // index, so the totals line matches its labels.
                table.statNames.put(tuple.getKey(), tuple.getKey());
                totals.add(tuple.getValue());
            } else if (tuple.getKey().trim().isEmpty()) {
                for (String label : values(tuple.getValue())) {
                    table.statNames.put(label, label);
                }
            } else {
                // The name is trimmed for display; a leading space in the raw key marks the line
                // as set in.
                table.playerStats.add(new EventPlayerStats(tuple.getKey().trim(), tuple.getKey().startsWith(" "), values(tuple.getValue())));
            }
        }
        if (!totals.isEmpty()) {
            // The totalsName table exists here, because any total came from an entry of no
            // category, which created that table.
            tables.get(totalsName).playerStats.add(new EventPlayerStats(sideName, false, totals));
        }
        return new ArrayList<>(tables.values());
    }

    private static List<String> values(String value) {
        List<String> values = new ArrayList<>();
        // Only a value starting with "[" is parsed as a JSON array, e.g. ["3","1"] gives 3 and 1.
        // Anything else, null included, becomes a single value.
        if (value != null && value.startsWith("[")) {
            for (JsonElement element : JsonParser.parseString(value).getAsJsonArray()) {
                values.add(element.getAsString());
            }
        } else {
            values.add(value);
        }
        return values;
    }

    public String getGameId() {
        return gameId;
    }

    public String getTeamId() {
        return teamId;
    }

    public boolean isHomeTeam() {
        return homeTeam;
    }

    public String getPositionName() {
        return positionName;
    }

    public Map<String, String> getStatNames() {
        return statNames;
    }

    public List<EventPlayerStats> getPlayerStats() {
        return playerStats;
    }
}
