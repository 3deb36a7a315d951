/*
 * Holds one share-menu entry: an icon resource id and a name, which ShareItemAdapter displays,
 * plus an integer platformType.
 */
package app.poster.adapter;

public class ShareItem {
    // 平台的图标
    private int icon;
    private int platformType;
    // 平台的名字
    private String name;

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public int getPlatformType() {
        return platformType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }
}
