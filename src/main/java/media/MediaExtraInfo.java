/*
 * Mutable holder for a media item's width, height, duration and orientation, with toString
 * printing every field. videoThumbnail has neither setter nor constructor argument, so it stays
 * null and prints as null. Orientation can be set but has no getter, so toString is its only
 * reader. The shown code does not fix the units of duration.
 */
package media;

public class MediaExtraInfo {
    private String videoThumbnail;
    private int width;
    private int height;
    private long duration;
    private String orientation;

    public MediaExtraInfo() {
    }

    public long getDuration() {
        return duration;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        return "MediaExtraInfo{" +
                "videoThumbnail='" + videoThumbnail + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", duration=" + duration +
                ", orientation='" + orientation + '\'' +
                '}';
    }
}
