/*
 * Gives plural resource IDs as public static final ints. The six album_check_ entries are blank
 * finals set in the static block, while the badge entry is an inline constant.
 */
package album.config;

/**
 * Plurals资源ID
 */

public final class PluralsRes {

    private PluralsRes() {
    }

    public static final int album_check_album_limit;
    public static final int album_check_album_limit_camera;
    public static final int album_check_image_limit;
    public static final int album_check_image_limit_camera;
    public static final int album_check_video_limit;
    public static final int album_check_video_limit_camera;
    /**
     * 2131755014 comes right after the block's 2131755008 to 2131755013, so the seven IDs run
     * without a gap.
     */
    public static final int mtrl_badge_content_description = 2131755014;

    static {
        album_check_album_limit = 2131755008;
        album_check_album_limit_camera = 2131755009;
        album_check_image_limit = 2131755010;
        album_check_image_limit_camera = 2131755011;
        album_check_video_limit = 2131755012;
        album_check_video_limit_camera = 2131755013;
    }
}
