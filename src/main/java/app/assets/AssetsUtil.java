/*
 * Lists asset names under a path through the Application's AssetManager, which is taken once from
 * Utils.getApp() when the class loads.
 */
package app.assets;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

import java.io.IOException;

/**
 * Assets Util
 */
public class AssetsUtil {

    protected static final Application application = Utils.getApp();

    public static String[] listAssets(String path) {
        String[] list;
        try {
            list = application.getAssets().list(path);
            return list;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An IOException yields null, not an empty array.
        return null;
    }

}
