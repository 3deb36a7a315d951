/*
 * Lenient Double mapping for the shared GSON instance, working in two guarded steps. The value is
 * first read as text and checked for placeholder strings, then parsed as a number. Each step
 * swallows its own exception, so deserialize never throws; serialize writes the value back
 * unchanged.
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
 * Desc: Double容错处理，空串、空格、"null"或无法解析时返回0
 */
public class DoubleDefaultAdapter implements JsonSerializer<Double>, JsonDeserializer<Double> {
    @Override
    public Double deserialize(JsonElement json, Type typeofT, JsonDeserializationContext context) {
        try {
            String string = json.getAsString();
            // Only exact matches count here. A value of two spaces skips this check, then fails to
            // parse below and still ends as 0.
            if (string.equals("") || string.equals(" ") || string.equals("null")) {
                return (double) 0;
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        try {
            // Handles JSON numbers and numeric strings alike: "2.5" gives 2.5, while "abc" throws
            // and falls through to 0.
            return json.getAsDouble();
        } catch (Exception ignore) {
        }
        return (double) 0;
    }

    @Override
    public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
