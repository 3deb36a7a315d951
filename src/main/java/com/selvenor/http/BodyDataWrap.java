/*
 * Request envelope that ParamHelper fills and Gson serializes. The payload goes in data, alongside
 * a session id, an organization id and the device type.
 */
package com.selvenor.http;

import java.io.Serializable;

/**
 * 描述: 请求参数外部包装类
 * {
 *      "data":"",
 *      "sessionId":"",
 *      "logInOrgaId":0,
 *      "appType":""
 * }
 */
public class BodyDataWrap<T> implements Serializable {
    private T data;//信息主体
    private String sessionId;//标识参数
    /**
     * Stays 0 unless set, as in getFakeParameter.
     */
    private int logInOrgaId;//组织id
    /**
     * Sent as Android unless setAppType changes it.
     */
    private String appType = "Android";//设备类型 ios android


    public String getAppType() {
        return appType;
    }

    public T getData() {
        return data;
    }


    public int getLogInOrgaId() {
        return logInOrgaId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }


    public void setData(T data) {
        this.data = data;
    }



    public void setLogInOrgaId(int logInOrgaId) {
        this.logInOrgaId = logInOrgaId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
