package permission;

import com.melnefen.wmjx.R;

/**
 * Holds permission name strings under the names the code reads; each is the field of R.
 */
public final class PermissionStrings {

    private PermissionStrings() {
    }

    public static final int permission_camera = R.string.permission_camera;
    public static final int permission_location = R.string.permission_location;
    public static final int permission_microphone = R.string.permission_microphone;
    public static final int permission_phone = R.string.permission_phone;
    public static final int permission_storage = R.string.permission_storage;
}
