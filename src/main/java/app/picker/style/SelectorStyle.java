package app.picker.style;

/**
 * The picker's look: the grid's style and the folder list's style.
 */
public class SelectorStyle {
    private StyleConfig mainStyle = new StyleConfig();
    private StyleAttrs albumStyle = new StyleAttrs();

    public StyleConfig getMainStyle() {
        return mainStyle;
    }

    public void setMainStyle(StyleConfig mainStyle) {
        this.mainStyle = mainStyle;
    }

    public StyleAttrs getAlbumStyle() {
        return albumStyle;
    }

    public void setAlbumStyle(StyleAttrs albumStyle) {
        this.albumStyle = albumStyle;
    }
}
