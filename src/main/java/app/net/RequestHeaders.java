/*
 * Adds the app's identification, authentication and signature headers to outgoing requests, either
 * on an OkHttp Request.Builder or on an RxHttp Param. Both paths read the registration id, the
 * server-adjusted clock, the user's token and the device id, then attach the same core header set.
 * The Param path also adds carrier, network type, device brand and oaid headers, and logs the
 * registration id. One shared instance comes from getInstance and holds no state of its own.
 */
package app.net;

import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.app.ThisAppApplication;
import com.melnefen.wmjx.R;

import user.UserManager;

import app.util2.AppHelper;
import app.util2.Base64Decoder;
import app.util2.CarrierUtils;
import app.util2.Md5Utils;
import app.util2.NetworkUtils3;
import util.StringUtils2;

import app.log3.Logger;

import okhttp3.Request;

import rxhttp.wrapper.param.Param;

import useragent.UserAgentSuffix;

public class RequestHeaders {

    private static RequestHeaders instance;

    private RequestHeaders() {
    }

    /**
     * Lazily creates the single instance; synchronized so that concurrent first calls cannot build
     * two.
     */
    public static synchronized RequestHeaders getInstance() {
        if (instance == null) {
            instance = new RequestHeaders();
        }
        return instance;
    }

    /**
     * Request.Builder.addHeader appends rather than replaces, so calling this twice on one builder
     * sends every header twice.
     */
    public void addHeaders(Request.Builder builder) {
        String imei = ThisAppApplication.getRegistrationId();
        String timestampMillis = AppHelper.getServerTimeMillis() + "";
        String token = UserManager.getInstance().getToken();
        if (!StringUtils2.isEmpty(token)) {
            builder.addHeader("Authorization", "Token " + token);
        }
        // The millisecond and second values come from separate clock reads, so they can differ
        // slightly. Seconds use integer division, so 1234567 ms gives "1234".
        String Timestamp = AppHelper.getServerTimeMillis() / 1000 + "";
        builder.addHeader("Charset", "UTF-8")
                .addHeader("TOKEN", Base64Decoder.encode(AppHelper.getDeviceUniqueId()))
                .addHeader("IMEI", imei)
                .addHeader("Timestamp", timestampMillis)
                .addHeader("wmjx_timestrap", Timestamp)
                .addHeader("User-Agent", AppHelper.getUserAgent() + UserAgentSuffix.get());
        try {
            // wmjx_sign is the MD5 of the seconds string plus a fixed suffix. Captcha is the MD5
            // of the platform, OS release, app type, version name, registration id, the
            // millisecond string and another suffix. Both use the same timestamp strings that are
            // sent in the Timestamp and wmjx_timestrap headers. If hashing throws, the exception
            // is dropped and the request keeps only the headers added before it.
            builder.addHeader("wmjx_sign", Md5Utils.md5(Timestamp + "SIGN_SALT_PLACEHOLDER"));
            builder.addHeader("Captcha", Md5Utils.md5(
                    "Android"
                            + Build.VERSION.RELEASE
                            + ThisAppApplication.getInstance().getString(R.string.app_type)
                            + AppHelper.getVersionName()
                            + imei
                            + timestampMillis
                            + "CAPTCHA_SALT_PLACEHOLDER"));
        } catch (Exception e) {
        }
    }

    public void addParamHeaders(Param param) {
        String imei = ThisAppApplication.getRegistrationId();
        Logger.log(imei);
        String timestampMillis = String.valueOf(AppHelper.getServerTimeMillis());
        String token = UserManager.getInstance().getToken();
        if (!StringUtils2.isEmpty(token)) {
            param.addHeader("Authorization", "Token " + token);
        }

        TelephonyManager manager = ContextCompat.getSystemService(ThisAppApplication.getInstance(), TelephonyManager.class);
        if (manager != null) {
            String simOperator = manager.getSimOperator();
            // The carrier value is the enum ordinal, so reordering the CarrierUtils.Carrier
            // constants changes what is sent. When there is no TelephonyManager, the header is
            // left out.
            param.addHeader("carrier", String.valueOf(CarrierUtils.Carrier.fromSimOperator(simOperator).ordinal()));
        }
        param.addHeader("Accept", "application/json");
        param.addHeader("access", String.valueOf(NetworkUtils3.getNetworkType()));
        // Joins manufacturer and OS release with a slash, so manufacturer M on release 13 gives
        // "M/13".
        param.addHeader("brand", String.format("%s/%s", Build.MANUFACTURER, Build.VERSION.RELEASE));
        param.addHeader("oaid", UserManager.getInstance().getOaid());
        String Timestamp = String.valueOf(AppHelper.getServerTimeMillis() / 1000);
        param.addHeader("Charset", "UTF-8")
                .addHeader("TOKEN", Base64Decoder.encode(AppHelper.getDeviceUniqueId()))
                .addHeader("IMEI", imei)
                .addHeader("Timestamp", timestampMillis)
                .addHeader("wmjx_timestrap", Timestamp)
                .addHeader("User-Agent", AppHelper.getUserAgent() + UserAgentSuffix.get());
        try {
            param.addHeader("wmjx_sign", Md5Utils.md5(Timestamp + "SIGN_SALT_PLACEHOLDER"));
            param.addHeader("Captcha", Md5Utils.md5(
                    "Android"
                            + Build.VERSION.RELEASE
                            + ThisAppApplication.getInstance().getString(R.string.app_type)
                            + AppHelper.getVersionName()
                            + imei
                            + timestampMillis
                            + "CAPTCHA_SALT_PLACEHOLDER"));
        } catch (Exception e) {
        }


    }
}
