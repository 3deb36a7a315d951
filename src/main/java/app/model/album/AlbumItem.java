/*
 * Holds one album entry as a plain mutable bean (an int album_id, a long id, an int postion, and
 * sort and title strings), each read and written directly through its own getter and setter with
 * no checks.
 */
package app.model.album;

public class AlbumItem {
    private int album_id;
    /**
     * Declared long while album_id is int, so an id above Integer.MAX_VALUE fits here but not in
     * album_id.
     */
    private long id;
    private int postion;
    private String sort;
    private String title;

    public int getAlbum_id() {
        return album_id;
    }

    public long getId() {
        return id;
    }

    public int getPostion() {
        return postion;
    }

    public String getSort() {
        return sort;
    }

    public String getTitle() {
        return title;
    }

    public void setAlbum_id(int album_id) {
        this.album_id = album_id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
