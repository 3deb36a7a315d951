// Stand-in for the QuickTracking analytics SDK's agent (QtTrackAgent), under the package name the
// app uses. Analytics services are not rebuilt: collection switches, the signed-in account and
// the user properties are kept in memory and nothing is sent.
package trackingagent;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class TrackingAgent {
    private static boolean pageCollection;
    private static boolean eventCollection;
    private static final Map<String, Object> userProperties = new HashMap<>();
    private static String signedInUser;

    private TrackingAgent() {
    }

    public static void setPageCollection(boolean enabled) {
        pageCollection = enabled;
    }

    public static void setEventCollection(boolean enabled) {
        eventCollection = enabled;
    }

    public static synchronized void setUserProperties(Context context, Map<String, Object> properties) {
        userProperties.putAll(properties);
    }

    public static synchronized void removeUserProperty(Context context, String key) {
        userProperties.remove(key);
    }

    public static void signIn(int accountType, String userId) {
        signedInUser = accountType + ":" + userId;
    }

    public static void signOut() {
        signedInUser = null;
    }
}
