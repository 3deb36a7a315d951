/*
 * A non-2xx status throws HttpStatusCodeException; a Gson failure or null result throws
 * ParseException with the status code.
 */
package rxhttp.wrapper.parse;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;
import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.exception.ParseException;

/**
 * Stand-in for RxHttp's default parser: the whole body as a String, or read by Gson into the type.
 */
public class SmartParser<T> extends TypeParser<T> {
    public SmartParser(Type type) {
        super(type);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T onParse(Response response) throws IOException {
        if (!response.isSuccessful()) {
            throw new HttpStatusCodeException(response);
        }
        String body = response.body().string();
        if (types[0] == String.class) {
            return (T) body;
        }
        try {
            T data = RxHttpPlugins.getGson().fromJson(body, types[0]);
            if (data != null) {
                return data;
            }
        } catch (RuntimeException e) {
            throw new ParseException(String.valueOf(response.code()), e.getMessage(), response);
        }
        throw new ParseException(String.valueOf(response.code()), body, response);
    }
}
