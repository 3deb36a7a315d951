package rxhttp.wrapper.param;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import okhttp3.RequestBody;

/**
 * Stand-in for RxHttp's JsonArrayParam: the parameters make one JSON array, sent as the body.
 */
public class JsonArrayParam extends Param {
    private final JsonArray json = new JsonArray();

    public JsonArrayParam(String url, Method method) {
        super(url, method);
    }

    /** Adds every element of a JSON array given as text. */
    public JsonArrayParam addAll(String jsonArray) {
        for (JsonElement element : JsonParser.parseString(jsonArray).getAsJsonArray()) {
            json.add(element);
        }
        return this;
    }

    @Override
    protected RequestBody getRequestBody() {
        return RequestBody.create(json.toString(), JsonParam.JSON);
    }
}
