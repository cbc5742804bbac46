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

/**
 * Reads a search answer, {"results":[{"type":"TEAM","record":{...}}]} with each record in its
 * model's Gson form, into results that name each record's type (a ModelEnum name), id and title
 * (its name, else its title). Nothing is stored.
 */
public class SearchResponseDeserializer implements JsonDeserializer<SearchResponse> {

    @Override
    public SearchResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        List<SearchResult> results = new ArrayList<>();
        for (JsonElement element : json.getAsJsonObject().getAsJsonArray("results")) {
            JsonObject record = element.getAsJsonObject().getAsJsonObject("record");
            JsonElement title = record.has("name") ? record.get("name") : record.get("title");
            results.add(new SearchResult(element.getAsJsonObject().get("type").getAsString(),
                    record.get("id").getAsString(), title == null || title.isJsonNull() ? null : title.getAsString()));
        }
        return new SearchResponse(results);
    }
}
