package rxhttp.wrapper.exception;

import java.io.IOException;

import okhttp3.Response;

/**
 * Stand-in for RxHttp's ParseException: a successful response whose body could not be turned into
 * data; errorCode is the code the parser reports.
 */
public class ParseException extends IOException {
    private final String errorCode;
    private final Response response;

    public ParseException(String code, String message, Response response) {
        super(message);
        this.errorCode = code;
        this.response = response;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public Response getResponse() {
        return response;
    }

    @Override
    public String getLocalizedMessage() {
        return errorCode;
    }
}
