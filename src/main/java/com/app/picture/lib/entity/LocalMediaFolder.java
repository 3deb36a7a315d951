/*
 * Holds a folder's bucket id and name, the path and mime type of its cover item, its item count
 * and its loaded items, through plain getters and setters that check nothing.
 */
package com.app.picture.lib.entity;

import java.util.ArrayList;

/**
 * One folder (bucket) of the device's media, as the picker's folder list shows it.
 */
public class LocalMediaFolder {
    private long bucketId;
    private String folderName;
    private String firstImagePath;
    private String firstMimeType;
    /**
     * Kept apart from data; nothing here keeps it equal to data.size().
     */
    private int folderTotalNum;
    private boolean selectTag;
    /**
     * Starts as an empty list, so a new folder's getData never returns null.
     */
    private ArrayList<LocalMedia> data = new ArrayList<>();

    public long getBucketId() {
        return bucketId;
    }

    public void setBucketId(long bucketId) {
        this.bucketId = bucketId;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public String getFirstMimeType() {
        return firstMimeType;
    }

    public void setFirstMimeType(String firstMimeType) {
        this.firstMimeType = firstMimeType;
    }

    public int getFolderTotalNum() {
        return folderTotalNum;
    }

    public void setFolderTotalNum(int folderTotalNum) {
        this.folderTotalNum = folderTotalNum;
    }

    /**
     * True when some item of this folder is selected.
     */
    public boolean isSelectTag() {
        return selectTag;
    }

    public void setSelectTag(boolean selectTag) {
        this.selectTag = selectTag;
    }

    /**
     * Returns the live list, so a caller's additions or removals change this folder.
     */
    public ArrayList<LocalMedia> getData() {
        return data;
    }

    /**
     * Replaces the list outright; null is stored as given.
     */
    public void setData(ArrayList<LocalMedia> data) {
        this.data = data;
    }
}
