/*
 * Static entry point that keeps one process-wide ImageConfig and creates action and picker objects
 * from an Activity or from a Fragment's context. The config can be set only once. If getConfig
 * runs first, it stores a default built with no loader or locale, and any later setConfig call
 * only logs a warning.
 */
package album.config;

import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.torvitix.album.api.Checker;
import com.torvitix.album.api.Item;
import com.torvitix.album.api.VideoCameraWrapper;
import com.torvitix.album.api.VideoChoiceWrapper;
import com.torvitix.album.api.ActivityAction;
import com.torvitix.album.api.Action;
import com.torvitix.album.api.ActivityPicker;
import com.torvitix.album.api.FragmentPicker;
import com.torvitix.album.api.Picker;

public final class AlbumConfigs {

    /**
     * Null until setConfig or the first getConfig runs; once assigned, it is never replaced.
     */
    private static ImageConfig config;

    public static Action<Checker, VideoCameraWrapper> newAction(Activity activity){
        return new ActivityAction(activity);
    }

    public static ImageConfig getConfig(){
        if (config == null)
            config = ImageConfig.builder(null).build();
        return config;
    }

    public static Picker<Item, Object> pickerForActivity(Activity activity){
        return new ActivityPicker(activity);
    }

    public static Picker<Item, Object> pickerForFragment(Fragment fragment){
        return new ActivityPicker(fragment.getContext());
    }

    /**
     * The first call wins; later calls keep the stored config and log an IllegalStateException
     * rather than throwing it.
     */
    public static void setConfig(ImageConfig config){
        if (AlbumConfigs.config == null)
            AlbumConfigs.config = config;
        else Log.w("Album", new IllegalStateException("Illegal operation, only " +
                "allowed to configure once."));
    }

    public static Picker<VideoChoiceWrapper, Object> viewerForFragment(Fragment fragment) {
        return new FragmentPicker(fragment.getContext());
    }
}
