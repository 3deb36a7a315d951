package rxhttp.wrapper.param;

/**
 * Stand-in for RxHttp's Method: the HTTP methods a request can use.
 */
public enum Method {
    GET, POST, PUT, DELETE
}
