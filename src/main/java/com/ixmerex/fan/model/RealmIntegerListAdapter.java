/*
 * Gson serializer and deserializer for a RealmList of RealmInteger wrappers. The list travels as a
 * plain JSON array of numbers such as [1, 3], not as an array of objects. serialize reads each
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
import com.ixmerex.fan.model.realm.RealmInteger;

import io.realm.RealmList;

import java.lang.reflect.Type;

/**
 * Reads and writes a RealmList of RealmInteger as a plain JSON array of numbers.
 */
public class RealmIntegerListAdapter implements JsonSerializer<RealmList<RealmInteger>>,
        JsonDeserializer<RealmList<RealmInteger>> {

    @Override
    public JsonElement serialize(RealmList<RealmInteger> src, Type typeOfSrc, JsonSerializationContext context) {
        JsonArray array = new JsonArray();
        for (RealmInteger realmInteger : src) {
            array.add(realmInteger.getValue());
        }
        return array;
    }

    @Override
    public RealmList<RealmInteger> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        RealmList<RealmInteger> list = new RealmList<>();
        // getAsJsonArray throws an IllegalStateException if the element is not an array, such as a
        // single number or an object.
        for (JsonElement element : json.getAsJsonArray()) {
            RealmInteger realmInteger = new RealmInteger();
            // A JSON null is kept as a null value instead of reaching getAsInt, so [1, null] gives
            // two wrappers, the second holding null.
            realmInteger.setValue(element.isJsonNull() ? null : element.getAsInt());
            list.add(realmInteger);
        }
        return list;
    }
}
