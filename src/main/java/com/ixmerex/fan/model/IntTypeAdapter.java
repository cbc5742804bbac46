package com.ixmerex.fan.model;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * Reads a Integer leniently: a number or a numeric string, with null, an empty string or text that
 * is no number read as null (a primitive field then keeps its default).
 */
public class IntTypeAdapter extends TypeAdapter<Integer> {

    @Override
    public void write(JsonWriter out, Integer value) throws IOException {
        out.value(value);
    }

    @Override
    public Integer read(JsonReader in) throws IOException {
        // Checking for NULL first is required, because nextString throws on a JSON null token.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // nextString also takes a number token, so numbers and numeric strings share one path.
        String text = in.nextString().trim();
        try {
            // intValue drops the fraction and keeps only the low 32 bits, so "2.9" gives 2 and
            // "3000000000" wraps instead of failing.
            return new BigDecimal(text).intValue();
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
