package app.weather;

/**
 * A reply of the weather service: code 0 is success, and data holds the payload.
 */
public class ApiResult<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
