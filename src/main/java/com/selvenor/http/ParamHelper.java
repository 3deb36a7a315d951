/*
 * Builds OkHttp request bodies. getParameter wraps a payload in BodyDataWrap with the session and
 * organization ids read from SpUtils, then serializes it with GsonUtils, and getOkHttpBody sends
 * that JSON. The getFake variants fill a fixed session id and leave the organization id at 0. The
 * file helpers make a multipart part under the form field opusFile.
 */
package com.selvenor.http;

import com.selvenor.http.gson.GsonUtils;
import com.selvenor.utils.SpUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 描述: 创建参数，提供易于查找的方法
 */
public class ParamHelper {

    /**
     * 新版参数请求体
     * @param data
     */
    public static <T> RequestBody getOkHttpBody(T data) {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // The charset in the media type makes OkHttp encode the JSON string as UTF-8.
        return RequestBody.create(getParameter(data), JSON);
    }

    public static MultipartBody.Part getOkHttpFile(File data) {
        // 表单类型
        return MultipartBody.Part.createFormData("opusFile", data.getName(), getOkHttpFileBody(data));
    }

    public static RequestBody getOkHttpFileBody(File data) {
        MediaType JSON = MediaType.parse("image/file");
        // OkHttp reads the file contents when the request is written, not here.
        return RequestBody.create(JSON, data);
    }

    /**
     * 旧版包装的参数
     * @param data
     * @param <T>
     */
    @Deprecated
    public static <T> RequestBody getFakeOkHttpBody(T data) {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        return RequestBody.create(getFakeParameter(data), JSON);

    }

    @Deprecated
    public static <T> String getFakeParameter(T data) {
        System.currentTimeMillis();
        BodyDataWrap<T> bodyDataWrap = new BodyDataWrap<>();
        // Uses this constant string instead of the stored session id, and logInOrgaId is left at
        // 0.
        bodyDataWrap.setSessionId("SESSION_ID_PLACEHOLDER");
        bodyDataWrap.setData(data);
        return GsonUtils.toJsonString(bodyDataWrap);
    }

    /**
     * 获取参数
     *
     * @param data
     * @param <T>
     */
    public static <T> String getParameter(T data) {
        System.currentTimeMillis();
        BodyDataWrap<T> bodyDataWrap = new BodyDataWrap<>();
        // Both ids are read from SpUtils on every call, so a newly saved session applies to the
        // next request.
        bodyDataWrap.setSessionId(SpUtils.load("sessionId"));
        bodyDataWrap.setLogInOrgaId(SpUtils.loadInt("organizationId"));
        bodyDataWrap.setData(data);
        return GsonUtils.toJsonString(bodyDataWrap);
    }


}
