/*
 * Lenient Integer mapping, registered for both int and Integer. It checks the value's text for
 * placeholders and then parses an int, catching each step's exception. Unparseable input therefore
 * becomes 0 instead of failing the whole document; serialize writes the value unchanged.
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
 * Desc: int容错处理，空串、空格、"null"或无法解析时返回0
 */
public class IntegerDefaultAdapter implements JsonSerializer<Integer>, JsonDeserializer<Integer> {

    @Override
    public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            {
        try {
            String string = json.getAsString();
            if (string.equals("") || string.equals(" ") || string.equals("null"))
                return 0;
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        try {
            // Out-of-range text does not fit: the string "3000000000" makes Integer.parseInt
            // throw, so the field becomes 0. Text like "42" gives 42.
            return json.getAsInt();
        } catch (Exception ignore) {
        }
        return 0;
    }

    @Override
    public JsonElement serialize(Integer src, Type typeOfSrc, JsonSerializationContext
            context) {
        return new JsonPrimitive(src);
    }
}
