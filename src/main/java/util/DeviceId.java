package util;

import android.content.Context;

import app.util.DeviceInfo;

/** The id that the analytics reports name this device by: its Android id. */
public final class DeviceId {

    private DeviceId() {
    }

    /** The device's Android id, or null when it can't be read. */
    public static String getUniqueId(Context context) {
        String id = DeviceInfo.getAndroidId(context);
        return DeviceInfo.UNKNOWN.equals(id) ? null : id;
    }
}
