package rxhttp.wrapper.exception;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for RxHttp's HttpStatusCodeException: a response whose status is not a success. The
 * body is read at once, so it stays available after the response is closed.
 */
public final class HttpStatusCodeException extends IOException {
    private final int statusCode;
    private final String result;
    private final Response response;

    public HttpStatusCodeException(Response response) {
        super(response.message());
        this.response = response;
        this.statusCode = response.code();
        String body = null;
        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            try {
                body = responseBody.string();
            } catch (IOException ignored) {
                // the body stays null
            }
        }
        this.result = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getResult() {
        return result;
    }

    public Response getResponse() {
        return response;
    }

    @Override
    public String getLocalizedMessage() {
        return String.valueOf(statusCode);
    }
}
