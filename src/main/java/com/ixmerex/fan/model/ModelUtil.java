package com.ixmerex.fan.model;

import com.ixmerex.fan.model.realm.Game;
import com.ixmerex.fan.model.realm.RealmInteger;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Small helpers for reading model values.
 */
public class ModelUtil {

    /**
     * The start of today on this device, in epoch seconds like Event.getEpoch().
     */
    public static long todayAtMidnightEpoch() {
        // This uses the device's default zone. Where a zone change skips midnight,
        // withTimeAtStartOfDay gives the first valid instant instead.
        return new DateTime().withTimeAtStartOfDay().getMillis() / 1000;
    }

    /**
     * Unwraps into a plain list. A null list gives an empty one, and null element values are
     * copied as null.
     */
    public static List<Integer> toList(List<RealmInteger> realmIntegers) {
        List<Integer> list = new ArrayList<>();
        if (realmIntegers != null) {
            for (RealmInteger realmInteger : realmIntegers) {
                list.add(realmInteger.getValue());
            }
        }
        return list;
    }

    /**
     * The value as text, empty for null.
     */
    public static String valueOf(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * A number as text; null gives "0" when zeroWhenNull is set and "" otherwise.
     */
    public static String valueOf(Integer value, boolean zeroWhenNull) {
        if (value == null) {
            return zeroWhenNull ? "0" : "";
        }
        return String.valueOf(value);
    }

    public static boolean isNeutralVenue(Game game) {
        // A null flag counts as not neutral. The null check keeps unboxing from throwing.
        return game.getNeutralVenue() != null && game.getNeutralVenue();
    }

    /**
     * The JSON text as an object, or defaultJson when it is missing or not an object.
     */
    public static JSONObject getJson(JSONObject defaultJson, String json) {
        if (json == null) {
            return defaultJson;
        }
        try {
            // A JSON array or malformed text throws JSONException, so both fall back to
            // defaultJson.
            return new JSONObject(json);
        } catch (JSONException e) {
            return defaultJson;
        }
    }
}
