package ability;

import android.content.Context;

/**
 * The HarmonyOS context that an AppAbility is attached to: it wraps the Android application
 * context and its class loader, and holds the ability it belongs to.
 */
public class AbilityContextWrapper implements ohos.app.Context {

    private final Context baseContext;
    private final ClassLoader classLoader;
    private AppAbility ability;

    public AbilityContextWrapper(Context baseContext, ClassLoader classLoader) {
        this.baseContext = baseContext;
        this.classLoader = classLoader;
    }

    public void attachAbility(AppAbility ability) {
        this.ability = ability;
    }
}
