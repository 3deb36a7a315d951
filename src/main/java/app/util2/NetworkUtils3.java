/*
 * Static helpers that work through the application instance. They report the network type and
 * connectivity from ConnectivityManager, the status bar height from system resources, and the
 * app's version name. The two status bar methods try the public resource lookup and the reflective
 * internal field in opposite orders.
 */
package app.util2;

import util.StringUtils2;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.app.ThisAppApplication;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class NetworkUtils3 {
    /**
     * cmnet is matched in any letter case. A mobile network with empty extra info returns 0, and
     * so does any type other than mobile or Wi-Fi.
     */
    public static int getNetworkType() {
        //联网类型 0=无连接 1=wifi 2=移动网络 3=cmnet
        ConnectivityManager cm= (ConnectivityManager) ThisAppApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni=cm.getActiveNetworkInfo();
        int netType = 0;
        if (ni == null) {
            return 0;
        }
        int nType = ni.getType();
        if (nType == ConnectivityManager.TYPE_MOBILE) {
            String extraInfo = ni.getExtraInfo();
            if (!StringUtils2.isEmpty(extraInfo)) {
                if (extraInfo.toLowerCase().equals("cmnet")) {
                    netType = 3;
                } else {
                    netType = 2;
                }
            }
        } else if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = 1;
        }
        return netType;
    }
    public static int getStatusBarHeight(){
        try{
            int statusBarHeight = 38;
            int resourceId = ThisAppApplication.getInstance().getResources().getIdentifier("status_bar_height", "dimen", "android");
            // A positive size from the public android dimen is returned directly. Otherwise the
            // internal R class field is read by reflection, and any exception along the way gives
            // 38 pixels.
            if(resourceId > 0) {
                int height = ThisAppApplication.getInstance().getResources().getDimensionPixelSize(resourceId);
                if (height > 0){
                    return height;
                }
            }
            Class<?> clazz=Class.forName("com.android.internal.R$dimen");
            Object object=clazz.newInstance();
            int height=Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            statusBarHeight =ThisAppApplication.getInstance().getResources().getDimensionPixelSize(height);
            return  statusBarHeight;
        }catch(Exception e){
            e.printStackTrace();
            return 38;
        }
    }
    public static int getStatusBarHeightByReflection(){
        try{
            Class<?> clazz=Class.forName("com.android.internal.R$dimen");
            Object obj=clazz.newInstance();
            int height=Integer.parseInt(clazz.getField("status_bar_height").get(obj).toString());
            return  ThisAppApplication.getInstance().getResources().getDimensionPixelSize(height);
        }catch(Exception e){
            // Runs only when the reflective read throws; an exception thrown here is not caught.
            int resourceId = ThisAppApplication.getInstance().getResources().getIdentifier("status_bar_height", "dimen", "android");
            return  ThisAppApplication.getInstance().getResources().getDimensionPixelSize(resourceId);
        }
    }
    public static String getVersionName() {
        String appVersionName = "";
        try {
            // Stays empty when the package manager cannot find this package.
            appVersionName = ThisAppApplication.getInstance().getPackageManager().getPackageInfo(
                    ThisAppApplication.getInstance().getPackageName(), 0).versionName;
        } catch(PackageManager.NameNotFoundException e)
        {
            //ignore..
        }
        return appVersionName;
    }

    public static boolean networkCheckEnabled = true;
    public static boolean autoLoginEnabled = true;
    public static boolean verboseLogging = false;

    /**
     * True whenever an active network exists, even if it is not connected. isNetworkAvailable
     * differs: it also requires isConnected and tolerates a null manager.
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) ThisAppApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /** True when the active network of the given context is connected. */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm == null ? null : cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    public static boolean isNetworkAvailable() {
        // Uses the application instance as the context.
        return isNetworkAvailable(ThisAppApplication.getInstance());
    }
}
