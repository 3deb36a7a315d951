package com.mob;

/**
 * Stand-in for MobSDK, the base of ShareSDK (not served by any registry here). The consent is
 * reported to nobody, since the stand-in sends nothing anywhere.
 */
public class MobSDK {

    public static void submitPolicyGrantResult(boolean granted) {
    }
}
