package rxhttp.wrapper.parse;

import java.io.IOException;

import okhttp3.Response;

/**
 * Stand-in for RxHttp's Parser: turns an OkHttp response into a value.
 */
public interface Parser<T> {
    T onParse(Response response) throws IOException;
}
