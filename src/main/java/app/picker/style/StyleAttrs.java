/*
 * Holds the folder rows' style as plain ints that start at 0, the value that keeps the layout's
 * own look. Only the folder name colour has a setter, so the other fields keep 0.
 */
package app.picker.style;

/**
 * Style of the folder list's rows. 0 keeps the layout's own value.
 */
public class StyleAttrs {
    private int itemBackground;
    private int selectTagBackground;
    private int folderNameColor;
    private int folderNameSize;

    public int getItemBackground() {
        return itemBackground;
    }

    public int getSelectTagBackground() {
        return selectTagBackground;
    }

    public int getFolderNameColor() {
        return folderNameColor;
    }

    public void setFolderNameColor(int folderNameColor) {
        this.folderNameColor = folderNameColor;
    }

    public int getFolderNameSize() {
        return folderNameSize;
    }
}
