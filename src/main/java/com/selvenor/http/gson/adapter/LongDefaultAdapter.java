/*
 * Lenient Long mapping, registered for both long and Long. It reads the value as text to catch
 * placeholders, then parses a long, swallowing each step's exception. A malformed value becomes 0
 * rather than aborting the parse; serialize passes the value through.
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
 * Long容错处理，空串、空格、"null"或无法解析时返回0
 */
public class LongDefaultAdapter implements JsonSerializer<Long>, JsonDeserializer<Long> {

    @Override
    public Long deserialize(JsonElement json, Type typeofT, JsonDeserializationContext context) {
        try {
            String string = json.getAsString();
            if (string.equals("") || string.equals(" ") || string.equals("null")) {
                return (long) 0;
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        try {
            // Decimal text is not accepted: the string "1.5" makes Long.parseLong throw, giving 0.
            // "12" gives 12.
            return json.getAsLong();
        } catch (Exception ignore) {
        }
        return (long) 0;
    }

    @Override
    public JsonElement serialize(Long src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
