/*
 * Holds app-level settings: AppName, Logo, Code, Description, customMenus, force, skin_theme,
 * share data, ShareLink and a nested AndroidInfo with version, force, remark and link. The class
 * is marked with DbTable for the app_update table, with pid tagged as an auto-increment column.
 * Both it and AndroidInfo are Serializable. Link and remark are not stored on the outer object;
 * their accessors forward to the nested android object.
 */
package app.update;

import java.io.Serializable;

import share.ShareInfo;

import db.ColumnAnnotation;
import db.DbTable;
import dbtype.ColumnMode;

@DbTable("app_update")
public class AppUpdateInfo implements Serializable {

    public static class AndroidInfo implements Serializable {

        private String version;
        private int force;
        private String remark;
        private String link;

        /**
         * Only the value 1 counts as forced: 1 gives true, while 0, 2 or any other number give
         * false.
         */
        public boolean getForce() {
            return force == 1;
        }

        public String getLink() {
            return this.link;
        }

        public String getRemark() {
            return this.remark;
        }

        public String getVersion() {
            return this.version;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    private boolean convert;
    private String AppName;
    private String Logo;
    private int Code;
    private String Description;
    private int customMenus;
    private int force;
    private String skin_theme;
    private AndroidInfo android;
    private ShareInfo share;
    private String ShareLink;
    /**
     * Marked AUTO_INCREMENT through ColumnAnnotation; no getter or setter in this class exposes
     * it.
     */
    @ColumnAnnotation(ColumnMode.AUTO_INCREMENT)
    private int pid;

    public AndroidInfo getAndroid() {
        return android;
    }

    public String getLink() {
        // Forwards to the nested AndroidInfo, so this method, getRemark, setLink and setRemark all
        // throw NullPointerException while android is null.
        return getAndroid().getLink();
    }

    public String getAppName() {
        return this.AppName;
    }

    public int getCode() {
        return this.Code;
    }

    public int getCustomMenus() {
        return this.customMenus;
    }

    public String getDescription() {
        return this.Description;
    }

    /**
     * Reads the outer force field, which is independent of AndroidInfo's own force; the same rule
     * applies, so only 1 gives true.
     */
    public boolean getForce() {
        return this.force == 1;
    }

    public String getLogo() {
        return this.Logo;
    }

    public String getRemark() {
        return getAndroid().getRemark();
    }

    public ShareInfo getShare() {
        return this.share;
    }

    public String getShareLink() {
        return this.ShareLink;
    }

    public String getSkin_theme() {
        return this.skin_theme;
    }

    public boolean isConvert() {
        return this.convert;
    }

    public void setAppName(String appName) {
        this.AppName = appName;
    }

    public void setCode(int code) {
        this.Code = code;
    }

    public void setConvert(boolean convert) {
        this.convert = convert;
    }

    public void setCustomMenus(int customMenus) {
        this.customMenus = customMenus;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    public void setLink(String str) {
        getAndroid().setLink(str);
    }

    public void setLogo(String logo) {
        this.Logo = logo;
    }

    public void setRemark(String remark) {
        getAndroid().setRemark(remark);
    }

    public void setShare(ShareInfo apiConfig) {
        this.share = apiConfig;
    }

    public void setShareLink(String shareLink) {
        this.ShareLink = shareLink;
    }

    public void setSkin_theme(String skinTheme) {
        this.skin_theme = skinTheme;
    }
}
