/*
 * Holds a key, a description and a list of AdEntry items behind plain accessors that do no checks.
 */
package app.model5;

import java.util.List;

/**
 * 广告配置.
 */
public class AdBundle {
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
     * Stores the given list reference itself, so later changes by the caller show through getAds.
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
