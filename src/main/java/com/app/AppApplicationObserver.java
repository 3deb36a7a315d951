package com.app;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.log3.Logger;

/**
 * Observes the whole process (ProcessLifecycleOwner): notes when the app comes to the foreground
 * and when it goes to the background.
 */
public class AppApplicationObserver implements DefaultLifecycleObserver {
    private static boolean foreground;

    public static boolean isForeground() {
        return foreground;
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        foreground = true;
        Logger.debug("app foreground");
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        foreground = false;
        Logger.debug("app background");
    }
}
