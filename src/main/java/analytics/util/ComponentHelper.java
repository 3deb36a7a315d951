package analytics.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

/** Switches a manifest component (the report job service) on before it is used. */
public final class ComponentHelper {

    private ComponentHelper() {
    }

    public static void enableComponent(Context context, ComponentName component) {
        PackageManager pm = context.getPackageManager();
        if (pm.getComponentEnabledSetting(component) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
            pm.setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
        }
    }
}
