/*
 * Gives three menu resource IDs as blank finals that the static block sets to 2131623936,
 * 2131623937 and 2131623938.
 */
package album.config;

/**
 * Menu资源ID
 */

public final class MenuRes {

    private MenuRes() {
    }

    public static final int album_menu_album;
    public static final int album_menu_gallery;
    public static final int album_menu_item_camera;

    static {
        album_menu_album = 2131623936;
        album_menu_gallery = 2131623937;
        album_menu_item_camera = 2131623938;
    }
}
