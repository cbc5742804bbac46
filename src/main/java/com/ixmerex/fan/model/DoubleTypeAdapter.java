package com.ixmerex.fan.model;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * Reads a Double leniently: a number or a numeric string, with null, an empty string or text that
 * is no number read as null (a primitive field then keeps its default).
 */
public class DoubleTypeAdapter extends TypeAdapter<Double> {

    @Override
    public void write(JsonWriter out, Double value) throws IOException {
        out.value(value);
    }

    @Override
    public Double read(JsonReader in) throws IOException {
        // Checking for NULL first is required, because nextString throws on a JSON null token.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // nextString also takes a number token, so numbers and numeric strings share one path.
        // Trimming lets " 12 " parse.
        String text = in.nextString().trim();
        try {
            // BigDecimal reads forms like "1e3". "NaN" and "" throw NumberFormatException and so
            // read as null.
            return new BigDecimal(text).doubleValue();
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
