package com.ixmerex.fan.service.aws;

import com.ixmerex.fan.model.SearchResult;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads a search answer, shaped like an AwsResponse (an object of record arrays by type name),
 * into results that name each record's type, id and title (its name, else its title, else for a
 * game its teams, away at home). Nothing is stored.
 */
public class SearchResponseDeserializer implements JsonDeserializer<SearchResponse> {

    /** A game's name as the game detail gives it (R.string.away_at_home). */
    private static final String AWAY_AT_HOME = "%1$s at %2$s";

    @Override
    public SearchResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        List<SearchResult> results = new ArrayList<>();
        for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
            // Unlike AwsResponseDeserializer, every value must be an array; any other value
            // throws.
            for (JsonElement element : entry.getValue().getAsJsonArray()) {
                JsonObject record = element.getAsJsonObject();
                // A name key wins even when it is JSON null, and then title is not looked at; the
                // teams fill in only when the chosen value is absent or null.
                JsonElement title = record.has("name") ? record.get("name") : record.get("title");
                if ((title == null || title.isJsonNull()) && record.has("awayTeamName") && record.has("homeTeamName")) {
                    // E.g. away Lions, home Bears gives "Lions at Bears".
                    title = new JsonPrimitive(String.format(AWAY_AT_HOME,
                            record.get("awayTeamName").getAsString(), record.get("homeTeamName").getAsString()));
                }
                // Every record needs an id; without one this throws and the whole answer fails.
                // The title may stay null.
                results.add(new SearchResult(entry.getKey(), record.get("id").getAsString(),
                        title == null || title.isJsonNull() ? null : title.getAsString()));
            }
        }
        return new SearchResponse(results);
    }
}
