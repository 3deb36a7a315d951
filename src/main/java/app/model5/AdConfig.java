/*
 * Carries a key, a description and a list of AdEntry items through plain accessors that do no
 * validation.
 */
package app.model5;

import java.util.List;

/**
 * 广告配置.
 */
public class AdConfig {
    private String Key, Description;
    private List<AdEntry> Ads;

    public List<AdEntry> getAds() {
        return Ads;
    }

    public String getDescription() {
        return Description;
    }

    public String getKey() {
        return Key;
    }

    /**
     * Keeps the caller's list object, not a copy, so null or later edits pass straight through to
     * getAds.
     */
    public void setAds(List<AdEntry> ads) {
        Ads = ads;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setKey(String key) {
        Key = key;
    }
}
