package com.selvenor.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions of a reading-SDK screen: which of the needed permissions are missing, asking
 * for them with request code 1000, and after the answer whether a refusal may be asked again.
 */
public class PermissionManager {

    public static final int REQUEST_CODE = 1000;
    /** A permission was refused, and the system would still show the request again. */
    public static final int CODE_DENIED = 10001;
    /** A permission was refused with "don't ask again": only the settings screen can grant it. */
    public static final int CODE_ALWAYS_DENIED = 1002;

    private final Activity activity;
    private String[] necessaryPermissions = new String[0];

    public PermissionManager(Activity activity) {
        this.activity = activity;
    }

    public void setNecessaryPermissions(String[] permissions) {
        necessaryPermissions = permissions == null ? new String[0] : permissions;
    }

    public boolean isLackPermission() {
        return !lackingPermissions().isEmpty();
    }

    public void requestPermissions() {
        List<String> lacking = lackingPermissions();
        ActivityCompat.requestPermissions(activity, lacking.toArray(new String[0]), REQUEST_CODE);
    }

    /**
     * 0 when every needed permission is granted; otherwise CODE_DENIED while the system may ask
     * again for each refused one, or CODE_ALWAYS_DENIED once one of them may not be asked again.
     */
    public int getShouldShowRequestPermissionsCode() {
        int code = 0;
        for (String permission : lackingPermissions()) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                code = CODE_DENIED;
            } else {
                return CODE_ALWAYS_DENIED;
            }
        }
        return code;
    }

    /** Opens this app's page in the system settings, where refused permissions can be granted. */
    public static void startAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private List<String> lackingPermissions() {
        List<String> lacking = new ArrayList<>();
        for (String permission : necessaryPermissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                lacking.add(permission);
            }
        }
        return lacking;
    }
}
