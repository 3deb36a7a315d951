package skin;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

/**
 * The downloaded festive theme: its folder (setResourcePath) and the colours of its
 * res/colors.json (setColors). A resource of the app is looked up in the theme by its entry name:
 * a colour by that key in the colours, a picture as res/&lt;name&gt;.png in the folder. The colours
 * file also carries the theme's settings, such as "light" (getConfig).
 */
public class SkinResourceManager {

    private static final SkinResourceManager INSTANCE = new SkinResourceManager();

    private String resourcePath;
    private final Map<String, String> colors = new HashMap<>();

    public static SkinResourceManager getInstance() {
        return INSTANCE;
    }

    public void setResourcePath(String path) {
        this.resourcePath = path;
    }

    public void setColors(Map<String, String> map) {
        colors.clear();
        colors.putAll(map);
    }

    /**
     * Reads the colours of the theme folder again; a folder without colours.json leaves none.
     */
    public void reload() {
        colors.clear();
        if (resourcePath == null) {
            return;
        }
        File file = new File(resourcePath + File.separator + "res" + File.separator + "colors.json");
        if (!file.exists()) {
            return;
        }
        try (Reader reader = new FileReader(file)) {
            Map<String, String> map = new Gson().fromJson(reader, new TypeToken<Map<String, String>>() {
            }.getType());
            if (map != null) {
                colors.putAll(map);
            }
        } catch (Exception e) {
            colors.clear();
        }
    }

    public String getConfig(String key) {
        return colors.get(key);
    }

    /**
     * The theme's drawable for an app resource: its colour, else its picture file; null when the
     * theme has neither.
     */
    public Drawable getDrawable(int resId) {
        String name = entryName(resId);
        if (name == null) {
            return null;
        }
        String color = colors.get(name);
        if (color != null) {
            try {
                return new ColorDrawable(Color.parseColor(color));
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        if (resourcePath == null) {
            return null;
        }
        File file = new File(resourcePath + File.separator + "res" + File.separator + name + ".png");
        if (!file.exists()) {
            return null;
        }
        return Drawable.createFromPath(file.getAbsolutePath());
    }

    /**
     * The theme's colour for an app colour as "#AARRGGBB", else the app's own colour.
     */
    public String getColorString(int resId) {
        String name = entryName(resId);
        String color = name == null ? null : colors.get(name);
        if (color != null) {
            return color;
        }
        return String.format("#%08X", Utils.getApp().getResources().getColor(resId, null));
    }

    private String entryName(int resId) {
        try {
            return Utils.getApp().getResources().getResourceEntryName(resId);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
