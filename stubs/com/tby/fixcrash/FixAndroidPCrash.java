package com.tby.fixcrash;

/**
 * Stand-in for the FixAndroidPCrash helper (not served by any registry here), a workaround that
 * the live-streaming screen applies before it binds its camera preview. The stand-in applies no
 * workaround.
 */
public class FixAndroidPCrash {

    public static void fixAndroidPCrash() {
    }
}
