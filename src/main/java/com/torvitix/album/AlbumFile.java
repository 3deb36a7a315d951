package com.torvitix.album;

/**
 * One picked image or video: a readable local file path plus what the picker knows about it.
 */
public class AlbumFile {

    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    private String path;
    private String mimeType;
    private int mediaType;
    private long duration;
    private String thumbPath;

    public AlbumFile() {
    }

    public AlbumFile(String path, String mimeType, int mediaType, long duration) {
        this.path = path;
        this.mimeType = mimeType;
        this.mediaType = mediaType;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * An image of the file: the file itself for images, a frame for videos.
     */
    public String getThumbPath() {
        return thumbPath == null ? path : thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public int getMediaType() {
        return mediaType;
    }

    /**
     * Milliseconds, 0 for images.
     */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AlbumFile && path != null && path.equals(((AlbumFile) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
