/*
 * Describes one saved recording: its local file path, title, save time, duration, user and
 * activity ids, source resource, and a cloud path. It extends DataSupport so it can be stored as a
 * record, and it is Serializable. Every field is a plain get/set pair with no validation, so a
 * field that was never set reads back as null for strings and 0 for numbers.
 */
package com.example.yougusdk.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class ComposeFileModel extends DataSupport implements Serializable {
    private String opusFilePath;//作品路径
    private String opusTitle;//作品名称
    private long savedTime;//保存日期
    private float duration;//听书时长
    private String openId;//用户唯一id
    private String activityCode;//活动id
    private String uuId;//唯一识别id
    private int resId;//作品原始资源
    private int resKind;//资源种类
    private String yunUrl;//云上的作品路径
    /**
     * The getters return stored values unchanged; no path or URL is checked for existence.
     */
    public String getOpusFilePath() {
        return opusFilePath;
    }

    public void setOpusFilePath(String opusFilePath) {
        this.opusFilePath = opusFilePath;
    }

    public String getOpusTitle() {
        return opusTitle;
    }

    public void setOpusTitle(String opusTitle) {
        this.opusTitle = opusTitle;
    }

    public long getSavedTime() {
        return savedTime;
    }

    public void setSavedTime(long savedTime) {
        this.savedTime = savedTime;
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public String getUuId() {
        return uuId;
    }

    public void setUuId(String uuId) {
        this.uuId = uuId;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getResKind() {
        return resKind;
    }

    public void setResKind(int resKind) {
        this.resKind = resKind;
    }

    public String getYunUrl() {
        return yunUrl;
    }

    public void setYunUrl(String yunUrl) {
        this.yunUrl = yunUrl;
    }
}
