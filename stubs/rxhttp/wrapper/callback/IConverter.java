package rxhttp.wrapper.callback;

import java.io.IOException;

import okhttp3.RequestBody;

/**
 * Stand-in for RxHttp's IConverter: turns a value into a request body (RxHttpPlugins' default is
 * Gson to JSON).
 */
public interface IConverter {
    <T> RequestBody convert(T value) throws IOException;
}
