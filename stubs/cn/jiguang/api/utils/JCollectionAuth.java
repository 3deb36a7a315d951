package cn.jiguang.api.utils;

import android.content.Context;

/**
 * Stand-in for JCore's data-collection consent switch (JCore is not served here). The stand-in
 * collects nothing, with or without consent.
 */
public class JCollectionAuth {

    public static void setAuth(Context context, boolean enable) {
    }
}
