package com.ixmerex.fan.service.aws;

import com.ixmerex.fan.model.SearchResult;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads a search answer, shaped like an AwsResponse (an object of record arrays by type name),
 * into results that name each record's type, id and title (its name, else its title). Nothing is
 * stored.
 */
public class SearchResponseDeserializer implements JsonDeserializer<SearchResponse> {

    @Override
    public SearchResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        List<SearchResult> results = new ArrayList<>();
        for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
            for (JsonElement element : entry.getValue().getAsJsonArray()) {
                JsonObject record = element.getAsJsonObject();
                JsonElement title = record.has("name") ? record.get("name") : record.get("title");
                results.add(new SearchResult(entry.getKey(), record.get("id").getAsString(),
                        title == null || title.isJsonNull() ? null : title.getAsString()));
            }
        }
        return new SearchResponse(results);
    }
}
