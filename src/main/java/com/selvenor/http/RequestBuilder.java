/*
 * Collects the settings of one request in a builder whose setters each return this, so calls can
 * be chained. Anything not set keeps its default: an empty path, String as the body type, no type
 * arguments, and a DEFAULT_POST with NO_CACHE_MODEL. RequestManager reads the settings back
 * through the getters. Which body fields matter depends on httpType: requestBody for DEFAULT_POST,
 * requestParam and part for ONE_MULTIPART_POST.
 */
package com.selvenor.http;

import com.selvenor.http.rx.ObservableListener;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * One request for RequestManager.httpRequest: the path after CoffeeConfig.BaseUrl, what is sent,
 * how the body is read (transformClass inside the Result wrapper, with clazzLevels as its type
 * argument) and the listener that gets the result.
 */
public class RequestBuilder<T> {

    public enum HttpType {
        /** POST of requestBody. */
        DEFAULT_POST,
        /** Multipart POST of requestParam as form fields and part. */
        ONE_MULTIPART_POST
    }

    public enum ReqType {
        /** The body is Result&lt;transformClass&gt;. */
        NO_CACHE_MODEL,
        /** The body is Result&lt;List&lt;transformClass&gt;&gt;. */
        No_CACHE_LIST
    }

    /**
     * The listener is fixed at construction, and it is the only setting without a setter.
     */
    private final ObservableListener<? extends T> listener;
    /**
     * The empty default sends the request to CoffeeConfig.BaseUrl with nothing appended.
     */
    private String appendUrl = "";
    private Class<?> transformClass = String.class;
    /**
     * An empty array means transformClass is read with no type arguments.
     */
    private Class<?>[] clazzLevels = new Class<?>[0];
    private RequestBody requestBody;
    private Map<String, Object> requestParam;
    private MultipartBody.Part part;
    private HttpType httpType = HttpType.DEFAULT_POST;
    private ReqType reqType = ReqType.NO_CACHE_MODEL;

    public RequestBuilder(ObservableListener<? extends T> listener) {
        this.listener = listener;
    }

    public RequestBuilder<T> setAppendUrl(String appendUrl) {
        this.appendUrl = appendUrl;
        return this;
    }

    public RequestBuilder<T> setTransformClass(Class<?> transformClass) {
        this.transformClass = transformClass;
        return this;
    }

    /**
     * The varargs array is stored as passed, so a caller that passes its own array and later
     * changes it changes this request.
     */
    public RequestBuilder<T> setClazzLevels(Class<?>... clazzLevels) {
        this.clazzLevels = clazzLevels;
        return this;
    }

    public RequestBuilder<T> setRequestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    public RequestBuilder<T> setRequestParam(Map<String, Object> requestParam) {
        this.requestParam = requestParam;
        return this;
    }

    public RequestBuilder<T> setPart(MultipartBody.Part part) {
        this.part = part;
        return this;
    }

    /**
     * Both kinds are set in one call, so changing one means restating the other.
     */
    public RequestBuilder<T> setHttpTypeAndReqType(HttpType httpType, ReqType reqType) {
        this.httpType = httpType;
        this.reqType = reqType;
        return this;
    }

    public ObservableListener<? extends T> getListener() {
        return listener;
    }

    public String getAppendUrl() {
        return appendUrl;
    }

    public Class<?> getTransformClass() {
        return transformClass;
    }

    public Class<?>[] getClazzLevels() {
        return clazzLevels;
    }

    public RequestBody getRequestBody() {
        return requestBody;
    }

    public Map<String, Object> getRequestParam() {
        return requestParam;
    }

    public MultipartBody.Part getPart() {
        return part;
    }

    public HttpType getHttpType() {
        return httpType;
    }

    public ReqType getReqType() {
        return reqType;
    }
}
