/*
 * Gson serializer and deserializer for a RealmList of RealmString wrappers. The list travels as a
 * plain JSON array of strings such as ["a", "b"], not as an array of objects. serialize reads each
 * wrapper's value in list order. deserialize builds a new list with one new wrapper per element.
 */
package com.ixmerex.fan.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.ixmerex.fan.model.realm.RealmString;

import io.realm.RealmList;

import java.lang.reflect.Type;

/**
 * Reads and writes a RealmList of RealmString as a plain JSON array of strings.
 */
public class RealmStringListAdapter implements JsonSerializer<RealmList<RealmString>>,
        JsonDeserializer<RealmList<RealmString>> {

    @Override
    public JsonElement serialize(RealmList<RealmString> src, Type typeOfSrc, JsonSerializationContext context) {
        JsonArray array = new JsonArray();
        for (RealmString realmString : src) {
            array.add(realmString.getValue());
        }
        return array;
    }

    @Override
    public RealmList<RealmString> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        RealmList<RealmString> list = new RealmList<>();
        // getAsJsonArray throws an IllegalStateException if the element is not an array.
        for (JsonElement element : json.getAsJsonArray()) {
            RealmString realmString = new RealmString();
            // A JSON null is kept as a null value, and a number such as 5 is read as its text "5".
            realmString.setValue(element.isJsonNull() ? null : element.getAsString());
            list.add(realmString);
        }
        return list;
    }
}
