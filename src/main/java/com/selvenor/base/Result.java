/*
 * Gson-mapped wrapper for a backend reply holding a status code, a typed payload, a message, a
 * timestamp and extra data. The SerializedName alternates let one class read replies that use
 * either naming, such as status/obj/msg or code/data/message. Callers test isSuccess or
 * isSuccessAndData before reading getData.
 */
package com.selvenor.base;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 描述:后台返回对象包装类
 */
public class Result<T> implements Serializable {
    public static final int RESULT_SUCCESS = 200000;//后台成功标识
    public static final int RESULT_SUCCESS_OLD = 1;//后台成功标识

    @SerializedName(value = "code", alternate = {"status"})
    private int code;
    @SerializedName(value = "data", alternate = {"obj"})
    private T data;
    @SerializedName(value = "message", alternate = {"throwMessage", "msg"})
    private String message;
    @SerializedName(value = "timestamp")
    private long timestamp;
    @SerializedName(value = "extData", alternate = {"expandData"})
    private Object extData;

    public Result() {
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public Object getExtData() {
        return extData;
    }

    public String getMessage() {
        return message;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isSuccess() {
        // Either success constant counts. A reply with no code field leaves code at 0, which is a
        // failure.
        return RESULT_SUCCESS == code || RESULT_SUCCESS_OLD == code;
    }

    /**
     * 判断成功和返回数据
     */
    public boolean isSuccessAndData() {
        // A success code with null data still gives false, for example code 200000 with no data or
        // obj field.
        return isSuccess() && data != null;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setExtData(Object extData) {
        this.extData = extData;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "Result{" +
                "code=" + code +
                ", data=" + data +
                ", message='" + message + '\'' +
                ", timestamp=" + timestamp +
                ", extData=" + extData +
                '}';
    }
}
