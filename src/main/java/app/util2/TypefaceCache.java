/*
 * Caches typefaces loaded from asset paths, so each font that loads is read only once.
 */
package app.util2;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class TypefaceCache {
    private static HashMap<String, Typeface> cache = new HashMap();

    public static Typeface getTypeface(String assetsPath, Context context) {
        Typeface tf = cache.get(assetsPath);
        if (tf == null) {
            try {
                tf = Typeface.createFromAsset(context.getAssets(), assetsPath);
            } catch (Exception e) {
                // A failed load returns null and is not cached, so the next call tries again.
                return null;
            }
            cache.put(assetsPath, tf);
        }
        return tf;
    }
}
