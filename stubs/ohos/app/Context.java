package ohos.app;

/**
 * Stand-in for the HarmonyOS (ohos) context type (HarmonyOS is a host platform that is not
 * rebuilt and no registry serves it). The app only passes it along.
 */
public interface Context {
}
