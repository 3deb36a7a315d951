package deviceid;

import android.content.Context;
import android.text.TextUtils;

import com.melnefen.oaid.OaidHelper;

/**
 * Asks the OAID module for the advertising identifier and reports it once: a non-empty id goes to
 * onOaidReceived, anything else to onOaidFailed.
 */
public final class NewsLinkUtils {

    private NewsLinkUtils() {
    }

    public static void requestOaid(Context context, final OaidResultListener listener) {
        Context ctx = context != null ? context : DeviceIdRegistry.getContext();
        try {
            new OaidHelper(ids -> {
                if (listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(ids)) {
                    listener.onOaidFailed(new IllegalStateException("no OAID available"));
                } else {
                    listener.onOaidReceived(ids);
                }
            }).getDeviceIds(ctx);
        } catch (RuntimeException e) {
            if (listener != null) {
                listener.onOaidFailed(e);
            }
        }
    }
}
