package ohos.app;

/**
 * Stand-in for the HarmonyOS (ohos) ability context (HarmonyOS is a host platform that is not
 * rebuilt and no registry serves it). It only keeps the base context that it is attached to.
 */
public abstract class AbilityContext implements Context {
    private Context base;

    public void attachBaseContext(Context base) {
        this.base = base;
    }

    public Context getContext() {
        return base;
    }
}
