/*
 * Reads device, SIM and app attributes, one value per static call, as strings or a small holder
 * ready for an analytics event. Most getters map a missing value, a missing permission or a caught
 * exception to UNKNOWN; getPackageInfo answers null instead. The three phone-state getters share
 * one order: look up the TelephonyManager, check READ_PHONE_STATE, then read inside a try.
 */
package app.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.webkit.WebView;

import java.util.Locale;

/**
 * Device and app attributes for the analytics device-info event. Every value that can't be read
 * (no permission, no service, an error) is "unknown", which EventFactory leaves out.
 */
public final class DeviceInfo {

    /**
     * orUnknown maps null and empty strings to this value, so one string stands for absent
     * whatever the reason.
     */
    public static final String UNKNOWN = "unknown";

    private DeviceInfo() {
    }

    /** The SIM operator's name and its MCC+MNC code. */
    public static class MobileOperator {
        public final String name;
        /**
         * Despite its name, the field holds getSimOperator's whole code, MCC included.
         */
        public final String mnc;

        public MobileOperator(String name, String mnc) {
            this.name = name;
            this.mnc = mnc;
        }
    }

    public static String getAndroidId(Context context) {
        try {
            // A null or empty setting, or any exception from the resolver, gives UNKNOWN.
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return orUnknown(id);
        } catch (Exception e) {
            return UNKNOWN;
        }
    }

    public static String getBrand() {
        return orUnknown(Build.BRAND);
    }

    public static String getManufacturer() {
        return orUnknown(Build.MANUFACTURER);
    }

    public static String getModel() {
        return orUnknown(Build.MODEL);
    }

    public static String getDeviceName() {
        return orUnknown(Build.DEVICE);
    }

    @SuppressWarnings("deprecation")
    public static String getSerial() {
        return orUnknown(Build.SERIAL);
    }

    public static String getSystemLanguage() {
        return orUnknown(Locale.getDefault().getLanguage());
    }

    public static String getSystemVersion() {
        return orUnknown(Build.VERSION.RELEASE);
    }

    /** The IMEI; needs READ_PHONE_STATE, which apps below the system can't hold on Android 10+. */
    @SuppressWarnings({"deprecation", "MissingPermission"})
    public static String getImei(Context context) {
        TelephonyManager tm = telephony(context);
        // Both guards run before the call, so a missing service or permission gives UNKNOWN
        // without reaching getDeviceId; the catch still covers any exception the call throws, such
        // as a SecurityException.
        if (tm == null || !hasPhoneStatePermission(context)) return UNKNOWN;
        try {
            return orUnknown(tm.getDeviceId());
        } catch (Exception e) {
            return UNKNOWN;
        }
    }

    @SuppressWarnings("MissingPermission")
    public static String getImsi(Context context) {
        TelephonyManager tm = telephony(context);
        if (tm == null || !hasPhoneStatePermission(context)) return UNKNOWN;
        try {
            return orUnknown(tm.getSubscriberId());
        } catch (Exception e) {
            return UNKNOWN;
        }
    }

    @SuppressWarnings("MissingPermission")
    public static String getPhoneNumber(Context context) {
        TelephonyManager tm = telephony(context);
        // A null or empty number, as when none is stored for the line, becomes UNKNOWN.
        if (tm == null || !hasPhoneStatePermission(context)) return UNKNOWN;
        try {
            return orUnknown(tm.getLine1Number());
        } catch (Exception e) {
            return UNKNOWN;
        }
    }

    /** The display size in pixels as width x height, e.g. "1080x2340". */
    public static String getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // No orUnknown here, so the answer is UNKNOWN only when metrics is null.
        if (metrics == null) return UNKNOWN;
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    public static String getAppName(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            CharSequence label = context.getPackageManager().getApplicationLabel(info);
            return orUnknown(label == null ? null : label.toString());
        } catch (Exception e) {
            return UNKNOWN;
        }
    }

    public static String getPackageName(Context context) {
        return orUnknown(context.getPackageName());
    }

    public static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks for no extra package data; a name the package manager doesn't know
            // gives null, not UNKNOWN, so callers must check.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The SIM operator; name and code are "unknown" when there is no SIM or telephony. */
    public static MobileOperator getMobileOperator(Context context) {
        TelephonyManager tm = telephony(context);
        // Without a telephony service both parts are UNKNOWN; with one, each part falls back on
        // its own, e.g. a name with an empty code gives (name, UNKNOWN).
        if (tm == null) return new MobileOperator(UNKNOWN, UNKNOWN);
        return new MobileOperator(orUnknown(tm.getSimOperatorName()), orUnknown(tm.getSimOperator()));
    }

    /** The package and version of the WebView that renders pages, e.g. "com.google.android.webview/120.0". */
    public static String getWebViewInfo(Context context) {
        // WebView.getCurrentWebViewPackage exists from API 26 on, hence the version check before
        // the call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return UNKNOWN;
        try {
            PackageInfo info = WebView.getCurrentWebViewPackage();
            if (info == null) return UNKNOWN;
            return info.packageName + "/" + info.versionName;
        } catch (Exception e) {
            return UNKNOWN;
        }
    }

    private static TelephonyManager telephony(Context context) {
        try {
            // Both a null service and an exception reach callers as null.
            return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean hasPhoneStatePermission(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }

    private static String orUnknown(String value) {
        // Null or length 0 becomes UNKNOWN; a blank string such as a single space is passed
        // through.
        return value == null || value.length() == 0 ? UNKNOWN : value;
    }
}
