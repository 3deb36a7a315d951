/*
 * Holds the grid cell's style values for the check mark, the camera tile and the duration label.
 * Every field starts at 0, false or null, the values read as unset. Only four fields have setters:
 * the number style and the check, camera text and duration text colours; the rest keep their
 * defaults.
 */
package app.picker.style;

/**
 * Style of the grid's cells: the check mark, the camera tile and the duration label. 0, an empty
 * text or an empty array keeps the layout's own value.
 */
public class StyleConfig {
    private boolean selectNumberStyle;
    private int checkTextSize;
    private int checkTextColor;
    private int checkBackground;
    /**
     * Gravity flags for the check view; null or an empty array keeps the layout's placement.
     */
    private int[] checkGravity;
    private int checkSize;
    private int cameraBackgroundColor;
    private int cameraDrawableTop;
    /**
     * A string resource id for the camera label, held beside cameraText, which holds the text
     * itself.
     */
    private int cameraTextResId;
    private String cameraText;
    private int cameraTextSize;
    private int cameraTextColor;
    private int durationDrawableLeft;
    private int durationTextSize;
    private int durationTextColor;
    private int durationBackground;
    /**
     * Gravity for the duration label, with the same null and empty rules as checkGravity.
     */
    private int[] durationGravity;

    /**
     * True when a selected cell shows its order number instead of a plain check.
     */
    public boolean isSelectNumberStyle() {
        return selectNumberStyle;
    }

    public void setSelectNumberStyle(boolean selectNumberStyle) {
        this.selectNumberStyle = selectNumberStyle;
    }

    public int getCheckTextSize() {
        return checkTextSize;
    }

    public int getCheckTextColor() {
        return checkTextColor;
    }

    public void setCheckTextColor(int checkTextColor) {
        this.checkTextColor = checkTextColor;
    }

    public int getCheckBackground() {
        return checkBackground;
    }

    /**
     * Returns the array itself, so a caller that changes its entries changes this style too.
     */
    public int[] getCheckGravity() {
        return checkGravity;
    }

    public int getCheckSize() {
        return checkSize;
    }

    public int getCameraBackgroundColor() {
        return cameraBackgroundColor;
    }

    public int getCameraDrawableTop() {
        return cameraDrawableTop;
    }

    public int getCameraTextResId() {
        return cameraTextResId;
    }

    public String getCameraText() {
        return cameraText;
    }

    public int getCameraTextSize() {
        return cameraTextSize;
    }

    public int getCameraTextColor() {
        return cameraTextColor;
    }

    public void setCameraTextColor(int cameraTextColor) {
        this.cameraTextColor = cameraTextColor;
    }

    public int getDurationDrawableLeft() {
        return durationDrawableLeft;
    }

    public int getDurationTextSize() {
        return durationTextSize;
    }

    public int getDurationTextColor() {
        return durationTextColor;
    }

    public void setDurationTextColor(int durationTextColor) {
        this.durationTextColor = durationTextColor;
    }

    public int getDurationBackground() {
        return durationBackground;
    }

    public int[] getDurationGravity() {
        // Returns the stored array, so changes to its entries reach this style as well.
        return durationGravity;
    }
}
