package com.app.picture.lib.entity;

import android.text.TextUtils;

/**
 * One image, video or audio file of the device's media, as the picture picker lists, selects,
 * crops and compresses it.
 */
public class LocalMedia {

    /**
     * Adapter position of the cell that shows this item.
     */
    public int position;

    private long id;
    private String path;
    private String realPath;
    private String cutPath;
    private String compressPath;
    private boolean cut;
    private boolean compressed;
    private boolean editorImage;
    private boolean maxSelectEnabledMask;
    private String mimeType;
    private long duration;
    private int num;
    private int width;
    private int height;
    private int cropImageWidth;
    private int cropImageHeight;
    private LocalMedia compareLocalMedia;

    /**
     * The file to work on: the cropped one, else the compressed one, else the real path, else the
     * path.
     */
    public String getMediaPath() {
        if (cut && !TextUtils.isEmpty(cutPath)) return cutPath;
        if (compressed && !TextUtils.isEmpty(compressPath)) return compressPath;
        if (!TextUtils.isEmpty(realPath)) return realPath;
        return path;
    }

    /**
     * The item of the selection that stands for the same file, if one was kept.
     */
    public LocalMedia getCompareLocalMedia() {
        return compareLocalMedia;
    }

    public void setCompareLocalMedia(LocalMedia compareLocalMedia) {
        this.compareLocalMedia = compareLocalMedia;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getRealPath() {
        return realPath;
    }

    public void setRealPath(String realPath) {
        this.realPath = realPath;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public boolean isCut() {
        return cut;
    }

    public void setCut(boolean cut) {
        this.cut = cut;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public boolean isEditorImage() {
        return editorImage;
    }

    public void setEditorImage(boolean editorImage) {
        this.editorImage = editorImage;
    }

    /**
     * True while the grid greys this item out because no more can be selected.
     */
    public boolean isMaxSelectEnabledMask() {
        return maxSelectEnabledMask;
    }

    public void setMaxSelectEnabledMask(boolean maxSelectEnabledMask) {
        this.maxSelectEnabledMask = maxSelectEnabledMask;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Order number in the selection, from 1.
     */
    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getCropImageWidth() {
        return cropImageWidth;
    }

    public void setCropImageWidth(int cropImageWidth) {
        this.cropImageWidth = cropImageWidth;
    }

    public int getCropImageHeight() {
        return cropImageHeight;
    }

    public void setCropImageHeight(int cropImageHeight) {
        this.cropImageHeight = cropImageHeight;
    }

    /**
     * The same file is the same item: equal paths, or equal ids when both have one.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LocalMedia)) return false;
        LocalMedia other = (LocalMedia) o;
        return TextUtils.equals(path, other.path) || (id != 0 && id == other.id);
    }

    @Override
    public int hashCode() {
        // Equal items may match by path or by id alone, so no single field can give the hash.
        return 0;
    }
}
