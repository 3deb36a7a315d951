package scanconfig;

/**
 * Settings of a camera scan: the formats to look for (ScanFormat flags), whether a frame is
 * decoded in several ways, the share of the preview that is scanned, the zoom step and how many
 * codes one frame may give (0 for no limit).
 */
public class ScanConfigBuilder {

    private int formats = ScanFormat.QR_CODE;
    private boolean multiDecode;
    private float areaRatio = 1f;
    private int zoom;
    private int maxCount;

    public ScanConfigBuilder setFormats(int formats) {
        this.formats = formats;
        return this;
    }

    public ScanConfigBuilder setMultiDecode(boolean multiDecode) {
        this.multiDecode = multiDecode;
        return this;
    }

    public ScanConfigBuilder setAreaRatio(float areaRatio) {
        this.areaRatio = areaRatio;
        return this;
    }

    public ScanConfigBuilder setZoom(int zoom) {
        this.zoom = zoom;
        return this;
    }

    public ScanConfigBuilder setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public int getFormats() {
        return formats;
    }

    public boolean isMultiDecode() {
        return multiDecode;
    }

    public float getAreaRatio() {
        return areaRatio;
    }

    public int getZoom() {
        return zoom;
    }

    public int getMaxCount() {
        return maxCount;
    }
}
