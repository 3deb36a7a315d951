/*
 * Describes one background-music track that Gson fills from JSON and that can be stored through
 * its DataSupport base; it is also Serializable. Every field is a plain get/set pair with no
 * validation or defaults, so unset strings stay null and unset numbers stay 0.
 */
package com.example.yougusdk.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class BackMusicModel extends DataSupport implements Serializable {

    /**
     * The JSON key "id" fills pkid, so the Java field name differs from the wire name.
     */
    @SerializedName("id")
    private int pkid;
    private String musicName;
    /**
     * Either "musicUrl" or "url" in the JSON fills this field; if both appear, Gson keeps the one
     * it reads last.
     */
    @SerializedName(value = "musicUrl", alternate = {"url"})
    private String musicUrl;
    private int duration;
    private int cateType;
    private String imgUrl;
    private int isEncode;
    private String pcmFilePath;
    private String local;


    public int getPkid() {
        return pkid;
    }

    public void setPkid(int pkid) {
        this.pkid = pkid;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getCateType() {
        return cateType;
    }

    public void setCateType(int cateType) {
        this.cateType = cateType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getIsEncode() {
        return isEncode;
    }

    public void setIsEncode(int isEncode) {
        this.isEncode = isEncode;
    }

    public String getPcmFilePath() {
        return pcmFilePath;
    }

    public void setPcmFilePath(String pcmFilePath) {
        this.pcmFilePath = pcmFilePath;
    }

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }
}
