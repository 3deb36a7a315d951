package rxhttp.wrapper.param;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rxhttp.RxHttpPlugins;

/**
 * Stand-in for RxHttp's JsonParam: the parameters make one JSON object, sent as the body.
 */
public class JsonParam extends Param {
    static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final JsonObject json = new JsonObject();

    public JsonParam(String url, Method method) {
        super(url, method);
    }

    public JsonParam add(String key, Object value) {
        json.add(key, value instanceof JsonElement ? (JsonElement) value : RxHttpPlugins.getGson().toJsonTree(value));
        return this;
    }

    /** Adds every member of a JSON object given as text. */
    public JsonParam addAll(String jsonObject) {
        for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(jsonObject).getAsJsonObject().entrySet()) {
            json.add(entry.getKey(), entry.getValue());
        }
        return this;
    }

    @Override
    protected RequestBody getRequestBody() {
        return RequestBody.create(json.toString(), JSON);
    }
}
