/*
 * Two device probes: one checks by reflection whether Build exposes a hasSmartBar method, the
 * other runs the getprop shell command to see whether the property ro.miui.ui.version.name has a
 * value.
 */
package app.audio;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public final class DeviceUtils {

    /**
     * 判断是否有smartbar
     *
     * @return false do not exist, true exist
     */
    public static boolean hasSmartBar() {
        // getMethod throws NoSuchMethodException rather than returning null when the method is
        // absent, so that case lands in the catch and yields false.
        try {
            // 反射检查 Build.hasSmartBar() 是否存在
            if (Build.class.getMethod("hasSmartBar") != null) {
                return true;
            }
        } catch (Exception ignore) {
        }
        return false;
    }

    /**
     * 判断是否为 MIUI 系统
     *
     * @return true MIUI
     */
    public static boolean isMiui() {
        String mProp = "ro.miui.ui.version.name";//小米系统版本
        String line = null;
        BufferedReader in = null;
        try {
            // Only the first output line is read; a blank or missing line means the property is
            // unset and gives false, as does an IOException.
            Process p = Runtime.getRuntime().exec("getprop " + mProp);
            in = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = in.readLine();
            in.close();
        } catch (IOException e) {
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return !TextUtils.isEmpty(line);
    }
}
