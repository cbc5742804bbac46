package com.ixmerex.fan.service;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.ixmerex.fan.model.realm.StatTuple;

import io.realm.RealmList;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Reads and writes a RealmList of StatTuple as a JSON object of names to values. A value that is
 * itself an object is a group: its entries become tuples typed with the group's name, so
 * {"TEAM":{"gamesPlayed":"3"}} is the tuple (TEAM, gamesPlayed, 3). Other values are kept as
 * text, an array or object inside a group as its JSON.
 */
public class StatTupleRealmListConverter implements JsonSerializer<RealmList<StatTuple>>,
        JsonDeserializer<RealmList<StatTuple>> {

    @Override
    public JsonElement serialize(RealmList<StatTuple> src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject object = new JsonObject();
        for (StatTuple tuple : src) {
            if (tuple.getType() == null) {
                // An untyped tuple becomes a top-level property; a repeated key keeps the last
                // value. Values are written as text, so 3 comes back as "3".
                object.addProperty(tuple.getKey(), tuple.getValue());
            } else {
                // The group object is made on the first tuple of a type; later tuples of that type
                // join it.
                if (!object.has(tuple.getType())) {
                    object.add(tuple.getType(), new JsonObject());
                }
                object.getAsJsonObject(tuple.getType()).addProperty(tuple.getKey(), tuple.getValue());
            }
        }
        return object;
    }

    @Override
    public RealmList<StatTuple> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        RealmList<StatTuple> list = new RealmList<>();
        // The input must be a JSON object; any other element throws.
        for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
            // Only one level of grouping: an object inside a group is kept as JSON text.
            if (entry.getValue().isJsonObject()) {
                for (Map.Entry<String, JsonElement> inner : entry.getValue().getAsJsonObject().entrySet()) {
                    list.add(tuple(entry.getKey(), inner.getKey(), inner.getValue()));
                }
            } else {
                list.add(tuple(null, entry.getKey(), entry.getValue()));
            }
        }
        return list;
    }

    private static StatTuple tuple(String type, String key, JsonElement value) {
        StatTuple tuple = new StatTuple();
        tuple.setType(type);
        tuple.setKey(key);
        // JSON null gives a null value, a primitive its text (true gives "true"), an array or
        // object its JSON, such as "[1,2]".
        tuple.setValue(value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString());
        return tuple;
    }
}
