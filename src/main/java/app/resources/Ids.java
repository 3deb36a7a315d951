package app.resources;

import com.melnefen.wmjx.R;

/**
 * Holds view ids under the names the code reads; each is the field of R.
 */
public final class Ids {

    private Ids() {
    }

    public static final int btnCheck = R.id.btnCheck;
    public static final int first_image = R.id.first_image;
    public static final int ivPicture = R.id.ivPicture;
    public static final int preview_image = R.id.preview_image;
    public static final int tvCamera = R.id.tvCamera;
    public static final int tvCheck = R.id.tvCheck;
    public static final int tv_duration = R.id.tv_duration;
    public static final int tv_folder_name = R.id.tv_folder_name;
    public static final int tv_select_tag = R.id.tv_select_tag;
}
