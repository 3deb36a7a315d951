/*
 * Lenient Float mapping for the shared GSON instance. It first checks the value's text for
 * placeholder strings, then parses it as a float. Each step catches its own exception, so
 * deserialize never throws; serialize wraps the value unchanged.
 */
package com.selvenor.http.gson.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Desc: Float容错处理，空串、空格、"null"或无法解析时返回0
 */
public class FloatDefaultAdapter implements JsonSerializer<Float>, JsonDeserializer<Float> {
    @Override
    public Float deserialize(JsonElement json, Type typeofT, JsonDeserializationContext context) {
        try {
            // Text reading throws for a JSON object; that is logged, the parse below then fails
            // too, and the result is 0.
            String string = json.getAsString();
            if (string.equals("") || string.equals(" ") || string.equals("null"))
                return 0.0f;
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        try {
            // Numeric strings parse as well: "1e3" gives 1000.0, while "x1" throws and ends as 0.
            return json.getAsFloat();
        } catch (Exception ignore) {
        }
        return 0.0f;
    }

    @Override
    public JsonElement serialize(Float src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
