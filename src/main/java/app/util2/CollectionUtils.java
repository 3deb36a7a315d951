package app.util2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Small collection helpers for the permission flows, plus the jump to the app's system settings
 * page that those flows end in when a permission is refused for good.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    /**
     * Joins permission groups into one list, in order; null groups are skipped.
     */
    public static List<String> mergeArrays(String[][] groups) {
        List<String> list = new ArrayList<>();
        if (groups == null) {
            return list;
        }
        for (String[] group : groups) {
            if (group != null) {
                list.addAll(Arrays.asList(group));
            }
        }
        return list;
    }

    public static List<String> flatten(String[][] groups) {
        return mergeArrays(groups);
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    /**
     * Opens this app's details page in the system settings, where permissions can be granted.
     */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
