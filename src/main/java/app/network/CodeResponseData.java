package app.network;

import okhttp3.Response;

/**
 * @description APP 通用的响应数据结构（code, data）
 */
public class CodeResponseData<T> {

    public int code;

    public T data;

    public Response response;
}
