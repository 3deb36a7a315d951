/*
 * Keeps one process-wide instance holding the current skin name; setSkinName calls reset before
 * storing the name, and removeAllSkins logs, then calls reset and then resetSkinState.
 */
package app.skin.theme;

import android.app.Activity;
import android.view.View;

import logging.SkinLogger;

import java.util.ArrayList;
import java.util.List;

public class SkinManager {
    private String skinName =  "";
    private SkinManager() {
    }

    private List<Activity> activities = new ArrayList<>();

    public void reset() {
    }

    /**
     * The holder class is initialized on the first getInstance call, so the instance is created
     * lazily and once, under the JVM's class-initialization locking.
     */
    private static class InstanceHolder {
        static SkinManager instance = new SkinManager();
    }

    public static SkinManager getInstance() {
        return SkinManager.InstanceHolder.instance;
    }

    public void setSkinName(String skinName) {
        reset();
        this.skinName = skinName;
    }

    public void applySkin(View view) {
    }

    public boolean isSkinApplied() {
        return false;
    }

    public void resetSkinState() {
    }

    public void removeAllSkins() {
        SkinLogger.log("removeAnySkin");
        reset();
        resetSkinState();
    }

    public void applySkinToActivity(Activity activity) {
    }
}
