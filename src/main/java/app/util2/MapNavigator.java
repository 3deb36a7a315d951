package app.util2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens route planning to a place (longitude, latitude and address, GCJ-02 as the app's maps give
 * them) in the Baidu or Amap app; without that app installed, says so.
 */
public final class MapNavigator {

    private MapNavigator() {
    }

    /** origin: the start's name, or empty to start from the current position. */
    public static void navigateWithBaidu(double lng, double lat, String address, String origin, Activity activity) {
        String uri = "baidumap://map/direction?destination=latlng:" + lat + "," + lng
                + "|name:" + Uri.encode(address == null ? "" : address)
                + (TextUtils.isEmpty(origin) ? "" : "&origin=name:" + Uri.encode(origin))
                + "&coord_type=gcj02&mode=driving&src=" + activity.getPackageName();
        open(activity, uri, "com.baidu.BaiduMap", "未安装百度地图");
    }

    public static void navigateWithAmap(double lng, double lat, String address, String origin, Activity activity) {
        String uri = "amapuri://route/plan/?dlat=" + lat + "&dlon=" + lng
                + "&dname=" + Uri.encode(address == null ? "" : address)
                + (TextUtils.isEmpty(origin) ? "" : "&sname=" + Uri.encode(origin))
                + "&dev=0&t=0&sourceApplication=" + activity.getPackageName();
        open(activity, uri, "com.autonavi.minimap", "未安装高德地图");
    }

    private static void open(Activity activity, String uri, String mapPackage, String missing) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(mapPackage);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastHelper.getInstance().show(missing);
        }
    }
}
