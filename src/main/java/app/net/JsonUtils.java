/*
 * Static JSON helpers that share one Gson instance, built with the app's GsonTypeAdapterFactory,
 * for parsing text into classes, generic types or lists, and for turning objects into JSON text or
 * a field map.
 */
package app.net;

import com.app.http.okhttp.GsonTypeAdapterFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JsonUtils {
    private static Gson getGson() {
        return GsonHolder.getInstance();
    }

    public static <T> T fromJson(String json, Class<T> classOfT) throws JsonIOException, JsonSyntaxException {
        return getGson().fromJson(json, classOfT);
    }


    public static <T> T fromJsonType(String json, Type typeOfT) {
        return getGson().fromJson(json, typeOfT);
    }


    public static <T> List<T> fromJsonList(String json, Class<T[]> classOfT) {
        // Arrays.asList gives a fixed-size list backed by the parsed array, so add or remove
        // throws UnsupportedOperationException; empty input makes Gson return null, and asList
        // then throws NullPointerException.
        T[] ts = getGson().fromJson(json, classOfT);
        return Arrays.asList(ts);
    }

    public static String toJson(Object object) {
        return getGson().toJson(object);
    }

    /**
     * The object's JSON fields as a map of JsonElement values, e.g. to send them as request
     * parameters; numbers keep their exact form.
     */
    public static Map<String, Object> toMap(Object object) {
        Map<String, Object> map = new LinkedHashMap<>();
        // getAsJsonObject throws IllegalStateException when the object does not serialize to a
        // JSON object, for example a null or a plain string.
        for (Map.Entry<String, JsonElement> entry : getGson().toJsonTree(object).getAsJsonObject().entrySet()) {
            map.put(entry.getKey(), entry.getValue());
        }
        return map;
    }

    /**
     * The holder class is initialized, and the Gson built, on the first getInstance call; JVM
     * class initialization runs once even across threads. With HTML escaping disabled, characters
     * such as < and & are written as-is.
     */
    private static class GsonHolder {
        private static Gson gson = new GsonBuilder()
                .disableHtmlEscaping()
                .registerTypeAdapterFactory(new GsonTypeAdapterFactory())
                .create();

        static Gson getInstance() {
            return gson;
        }
    }
}
