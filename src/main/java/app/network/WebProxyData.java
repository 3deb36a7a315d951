package app.network;

import okhttp3.Response;

/**
 * @description APP 通用的响应数据结构（code, body）
 */
public class WebProxyData {

    public int code;

    /**
     * Raw response body text; no JSON parsing is applied.
     */
    public String body;

    public Response response;
}
