package com.melnefen.oaid;

import android.content.Context;

import deviceids.DeviceIdsListener;

/**
 * Module front of the MSA device-identifier SDK (OAID/VAID/AAID, native library "msaoaidsec").
 * The vendor SDK is a device service that is not part of this build, so no identifier can be
 * read: the listener is told so with an empty result, and callers keep their fallbacks.
 */
public class OaidHelper {
    private final DeviceIdsListener listener;

    public OaidHelper(DeviceIdsListener listener) {
        this.listener = listener;
    }

    public void getDeviceIds(Context context) {
        if (listener != null) {
            listener.onIdsReceived("");
        }
    }
}
