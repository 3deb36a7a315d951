/*
 * Holds one advertisement: title, parameter, banner, type, play time, release flag, version, an
 * extend payload and a validity. The db annotations map it to the ad_tables table. It is
 * Serializable, and every field except pad has a getter and a setter.
 */
package app.model5;

import java.io.Serializable;

import db.ColumnAnnotation;
import db.DbTable;
import dbtype.ColumnMode;

/**
 * 广告实体.
 */
@DbTable("ad_tables")
public class AdEntry implements Serializable {
    private String Title, Param, Banner;
    private int Type, PlayTime;
    /**
     * The pad field carries the AUTO_INCREMENT column mode and has no accessor in this class.
     */
    @ColumnAnnotation(ColumnMode.AUTO_INCREMENT)
    private int pad;
    private boolean Release;
    private int version;
    /**
     * SelfieSpecial implements Serializable, so this field does not stop the entry from being
     * serialized.
     */
    private SelfieSpecial extend;

    private Validity validity;

    public String getBanner() {
        return Banner;
    }

    public SelfieSpecial getExtend() {
        return extend;
    }

    public String getParam() {
        return Param;
    }

    public int getPlayTime() {
        return PlayTime;
    }

    public String getTitle() {
        return Title;
    }

    public int getType() {
        return Type;
    }

    public Validity getValidity() {
        return validity;
    }

    public int getVersion() {
        return version;
    }

    public boolean isRelease() {
        return Release;
    }

    public void setBanner(String banner) {
        Banner = banner;
    }

    public void setExtend(SelfieSpecial extend) {
        this.extend = extend;
    }

    public void setParam(String param) {
        Param = param;
    }

    public void setPlayTime(int playTime) {
        PlayTime = playTime;
    }

    public void setRelease(boolean release) {
        Release = release;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setType(int type) {
        Type = type;
    }

    public void setValidity(Validity validity) {
        this.validity = validity;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
