// Part of the theme-skin stand-in (org.alee.component.skin.pack): a skin pack read from an APK file
// whose resources carry the app's resource names, or the app's own resources ("OriginalSkin"). A
// resource the pack lacks comes from the app.
package org.alee.component.skin.pack;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.io.File;

public class SkinPack implements IThemeSkinPack {

    public static final String ORIGINAL = "OriginalSkin";

    private final Context context;
    private final String name;
    private final Resources skinResources;
    private final String skinPackageName;

    private SkinPack(Context context, String name, Resources skinResources, String skinPackageName) {
        this.context = context;
        this.name = name;
        this.skinResources = skinResources;
        this.skinPackageName = skinPackageName;
    }

    public static SkinPack original(Context context) {
        return new SkinPack(context, ORIGINAL, null, null);
    }

    /** The pack in the APK file at path, or null when it can't be read. */
    public static SkinPack load(Context context, String path) {
        if (path == null || !new File(path).isFile()) return null;
        try {
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, 0);
            if (info == null) return null;
            AssetManager assets = AssetManager.class.getDeclaredConstructor().newInstance();
            AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, path);
            Resources app = context.getResources();
            Resources resources = new Resources(assets, app.getDisplayMetrics(), app.getConfiguration());
            String fileName = new File(path).getName();
            int dot = fileName.lastIndexOf('.');
            return new SkinPack(context, dot > 0 ? fileName.substring(0, dot) : fileName, resources, info.packageName);
        } catch (Exception e) {
            return null;
        }
    }

    /** The id of the same-named resource in the pack, 0 if none. */
    private int skinId(int resId) {
        if (skinResources == null) return 0;
        try {
            Resources app = context.getResources();
            return skinResources.getIdentifier(app.getResourceEntryName(resId), app.getResourceTypeName(resId), skinPackageName);
        } catch (Resources.NotFoundException e) {
            return 0;
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getColor(int resId) {
        int id = skinId(resId);
        return id != 0 ? skinResources.getColor(id, null) : context.getResources().getColor(resId, context.getTheme());
    }

    @Override
    public ColorStateList getColorStateList(int resId) {
        int id = skinId(resId);
        return id != 0 ? skinResources.getColorStateList(id, null) : context.getResources().getColorStateList(resId, context.getTheme());
    }

    @Override
    public Drawable getDrawable(int resId) {
        int id = skinId(resId);
        return id != 0 ? skinResources.getDrawable(id, null) : context.getResources().getDrawable(resId, context.getTheme());
    }
}
