/*
 * Collects the options of one pick in a PictureConfig through chained setters, then forResult
 * stores that config in ConfigHolder and launches the Intent made by a PickerEngine, by default an
 * ACTION_GET_CONTENT picker. When the result comes back, the static obtainResult reads the config
 * again from ConfigHolder, so it works on whatever options forResult stored last. It reads the
 * picked files through PickFragment with the application context kept in the static appContext, so
 * a MediaPicker must have been created in this process before obtainResult can add new items.
 * Picked files become LocalMedia items with path, MIME type, duration and, for images, pixel size.
 */
package h3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;

import com.app.picture.lib.entity.LocalMedia;
import com.torvitix.album.AlbumFile;
import com.torvitix.album.api.PickFragment;

import java.util.ArrayList;
import java.util.List;

import app.media.MediaPreviewController;
import app.picker.config.ConfigHolder;
import app.picker.config.MediaType2;
import app.picker.config.PictureConfig;
import app.picker.core.MediaTypes;
import app.picker.style.SelectorStyle;
import app.picture.callback.MediaPreviewListener;
import app.picture.callback.PermissionRequester;

/**
 * Builds the options of one pick of pictures, videos or audio, opens the phone's own picker for
 * them, and turns its result into LocalMedia items with local file paths.
 */
public final class MediaPicker {

    /**
     * Shared by all instances and set by each constructor; obtainResult needs it because it is
     * static and runs without an instance.
     */
    private static Context appContext;

    private final Context context;
    private final PictureConfig config = new PictureConfig();
    /**
     * Null unless setPickerEngine is called; forResult then falls back to systemPicker.
     */
    private PickerEngine pickerEngine;

    private MediaPicker(Context context) {
        this.context = context;
        // Keeps the application context rather than the activity, for the static obtainResult,
        // which has no instance or activity to use.
        appContext = context.getApplicationContext();
    }

    public static MediaPicker create(Activity activity) {
        return new MediaPicker(activity);
    }

    public static MediaPicker create(Fragment fragment) {
        // requireContext throws when the fragment is not attached, so create the picker only from
        // an attached fragment.
        return new MediaPicker(fragment.requireContext());
    }

    /**
     * Which media to list: one of the MediaType2 modes.
     */
    public MediaPicker openGallery(int chooseMode) {
        config.chooseMode = chooseMode;
        return this;
    }

    public MediaPicker setSelectorUIStyle(SelectorStyle style) {
        // A null style is ignored, keeping whatever style the config already holds.
        if (style != null) {
            config.selectorStyle = style;
        }
        return this;
    }

    public MediaPicker setMaxSelectNum(int maxSelectNum) {
        config.maxSelectNum = maxSelectNum;
        return this;
    }

    public MediaPicker setMinSelectNum(int minSelectNum) {
        config.minSelectNum = minSelectNum;
        return this;
    }

    public MediaPicker setMaxVideoSelectNum(int maxVideoSelectNum) {
        config.maxVideoSelectNum = maxVideoSelectNum;
        return this;
    }

    public MediaPicker setMinVideoSelectNum(int minVideoSelectNum) {
        config.minVideoSelectNum = minVideoSelectNum;
        return this;
    }

    /**
     * 1 picks one item, 2 several.
     */
    public MediaPicker setSelectionMode(int selectionMode) {
        config.selectionMode = selectionMode;
        return this;
    }

    public MediaPicker isMultiSelect(boolean multiSelect) {
        // Uses the same codes as setSelectionMode: true gives 2 (several), false gives 1 (one);
        // whichever of the two is called last wins.
        config.selectionMode = multiSelect ? 2 : 1;
        return this;
    }

    /**
     * Offers the camera beside the picker.
     */
    public MediaPicker isDisplayCamera(boolean displayCamera) {
        config.isDisplayCamera = displayCamera;
        return this;
    }

    /**
     * The items picked before; a multiple pick keeps them ahead of the new ones.
     */
    public MediaPicker setSelectedData(List<LocalMedia> selected) {
        // Clears first so a repeated call replaces the earlier list rather than adding to it; null
        // leaves the list empty.
        config.getSelectedList().clear();
        if (selected != null) {
            config.getSelectedList().addAll(selected);
        }
        return this;
    }

    public MediaPicker isPreviewImage(boolean preview) {
        config.isEnablePreviewImage = preview;
        return this;
    }

    public MediaPicker isPreviewVideo(boolean preview) {
        config.isEnablePreviewVideo = preview;
        return this;
    }

    public MediaPicker isPreviewAudio(boolean preview) {
        config.isEnablePreviewAudio = preview;
        return this;
    }

    /** Lists GIF images too. */
    public MediaPicker isGif(boolean gif) {
        config.isGif = gif;
        return this;
    }

    public MediaPicker isWebp(boolean webp) {
        config.isWebp = webp;
        return this;
    }

    public MediaPicker isBmp(boolean bmp) {
        config.isBmp = bmp;
        return this;
    }

    public MediaPicker isDirectReturnSingle(boolean directReturnSingle) {
        config.isDirectReturnSingle = directReturnSingle;
        return this;
    }

    public MediaPicker isMaxSelectEnabledMask(boolean mask) {
        config.isMaxSelectEnabledMask = mask;
        return this;
    }

    public MediaPicker isOriginalControl(boolean originalControl) {
        config.isOriginalControl = originalControl;
        return this;
    }

    public MediaPicker isFastSlidingSelect(boolean fastSlidingSelect) {
        config.isFastSlidingSelect = fastSlidingSelect;
        return this;
    }

    public MediaPicker isPageStrategy(boolean pageStrategy) {
        config.isPageStrategy = pageStrategy;
        return this;
    }

    public MediaPicker isEnableCrop(boolean enableCrop) {
        config.isEnableCrop = enableCrop;
        return this;
    }

    public MediaPicker isCompress(boolean compress) {
        config.isCompress = compress;
        return this;
    }

    public MediaPicker isPreviewFullScreenMode(boolean fullScreen) {
        config.isPreviewFullScreenMode = fullScreen;
        return this;
    }

    public MediaPicker isRotateImage(boolean rotate) {
        config.isRotateImage = rotate;
        return this;
    }

    public MediaPicker setImageEngine(MediaPreviewController imageEngine) {
        config.imageEngine = imageEngine;
        return this;
    }

    public MediaPicker setPermissionsInterceptListener(PermissionRequester requester) {
        config.permissionRequester = requester;
        return this;
    }

    /**
     * Called when a picked image is to be edited (cropped).
     */
    public MediaPicker setEditMediaInterceptListener(MediaPreviewListener listener) {
        config.editMediaListener = listener;
        return this;
    }

    public MediaPicker setPickerEngine(PickerEngine engine) {
        this.pickerEngine = engine;
        return this;
    }

    /**
     * Makes these options the current ones and opens the picker through the launcher; its result
     * is read with obtainResult.
     */
    public void forResult(ActivityResultLauncher<Intent> launcher) {
        // The config must be stored before launching, because obtainResult reads it back from
        // ConfigHolder and not from this instance; a second forResult before the result arrives
        // replaces it.
        ConfigHolder.getInstance().setConfig(config);
        PickerEngine engine = pickerEngine != null ? pickerEngine : systemPicker();
        launcher.launch(engine.createIntent(context, config));
    }

    /**
     * The phone's own picker (with the camera beside it when the options ask for it).
     */
    public static PickerEngine systemPicker() {
        // A method reference serves as the PickerEngine, since that interface has a single
        // abstract method.
        return MediaPicker::systemIntent;
    }

    private static Intent systemIntent(Context context, PictureConfig config) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        String[] mimeTypes = mimeTypes(config);
        if (mimeTypes.length == 1) {
            pick.setType(mimeTypes[0]);
        } else {
            pick.setType("*/*");
            pick.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        }
        // Asks for several items only in mode 2 with maxSelectNum above 1; mode 2 with
        // maxSelectNum 1 still asks for one.
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.selectionMode == 2 && config.maxSelectNum > 1);
        // Without isDisplayCamera, or in audio mode, which has no capture action here, the plain
        // pick intent is returned.
        if (!config.isDisplayCamera || config.chooseMode == MediaType2.ofAudio()) {
            return pick;
        }
        // Video mode captures a video; every other mode that gets here, ofAll included, captures a
        // still image.
        Intent capture = new Intent(config.chooseMode == MediaType2.getVideoType()
                ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        // The chooser offers the pick target and adds the capture intent as an extra initial
        // choice.
        Intent chooser = Intent.createChooser(pick, null);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{capture});
        return chooser;
    }

    private static String[] mimeTypes(PictureConfig config) {
        if (config.chooseMode == MediaType2.getVideoType()) {
            return new String[]{"video/*"};
        }
        if (config.chooseMode == MediaType2.ofAudio()) {
            return new String[]{"audio/*"};
        }
        ArrayList<String> types = new ArrayList<>();
        types.add("image/jpeg");
        types.add("image/png");
        if (config.isGif) types.add("image/gif");
        if (config.isWebp) types.add("image/webp");
        if (config.isBmp) types.add("image/bmp");
        if (config.chooseMode == MediaType2.ofAll()) types.add("video/*");
        return types.toArray(new String[0]);
    }

    /**
     * The picked items as local files: with a multiple pick the earlier selection first, then the
     * new items, each kind held to its limit (videos to maxVideoSelectNum when set); a single pick
     * keeps the first item. The result also becomes the current config's selection.
     */
    public static ArrayList<LocalMedia> obtainResult(Intent data) {
        PictureConfig config = ConfigHolder.getInstance().getConfig();
        ArrayList<LocalMedia> result = new ArrayList<>();
        boolean multiple = config.selectionMode == 2;
        if (multiple) {
            // The earlier selection goes first, so new items are appended and numbered after it.
            result.addAll(config.getSelectedList());
        }
        // With no data or no appContext the loop is skipped and the result is only the earlier
        // selection, which is empty for a single pick.
        if (data != null && appContext != null) {
            // Passes TYPE_IMAGE for every mode but video, ofAll and audio included.
            int type = config.chooseMode == MediaType2.getVideoType() ? AlbumFile.TYPE_VIDEO : AlbumFile.TYPE_IMAGE;
            for (AlbumFile file : PickFragment.readResult(appContext, data, type)) {
                LocalMedia media = toLocalMedia(file);
                // An item is skipped when result already contains it or when its kind has reached
                // its limit; e.g. a multiple pick with maxSelectNum 3, two images already selected
                // and three new images adds only the first new image.
                if (!result.contains(media) && count(result, media) < limit(config, media)) {
                    result.add(media);
                }
            }
        }
        // The limit of 1 is counted per kind, so an image and a video could both pass the loop;
        // this cut keeps only the first item.
        if (!multiple && result.size() > 1) {
            result.subList(1, result.size()).clear();
        }
        // Numbers are 1-based positions in the final order, earlier selection included.
        for (int i = 0; i < result.size(); i++) {
            result.get(i).setNum(i + 1);
        }
        // Writes the result back so the stored config's selection matches what is returned.
        config.getSelectedList().clear();
        config.getSelectedList().addAll(result);
        return result;
    }

    private static int limit(PictureConfig config, LocalMedia media) {
        // Any mode other than 2 allows one item of each kind; obtainResult then trims to one in
        // all.
        if (config.selectionMode != 2) return 1;
        boolean video = MediaTypes.isVideo(media.getMimeType());
        // Videos use maxVideoSelectNum only when it is positive; e.g. maxSelectNum 9 with
        // maxVideoSelectNum 0 lets 9 videos and 9 other items through, each counted on its own.
        return video && config.maxVideoSelectNum > 0 ? config.maxVideoSelectNum : config.maxSelectNum;
    }

    private static int count(List<LocalMedia> list, LocalMedia media) {
        // Counts only items of the same kind, video or not video, so images and audio share one
        // count.
        boolean video = MediaTypes.isVideo(media.getMimeType());
        int n = 0;
        for (LocalMedia m : list) {
            if (MediaTypes.isVideo(m.getMimeType()) == video) n++;
        }
        return n;
    }

    private static LocalMedia toLocalMedia(AlbumFile file) {
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setRealPath(file.getPath());
        // Uses the file's own MIME type; without one, a file of TYPE_VIDEO gets
        // MediaTypes.getVideoType() and anything else gets "image/jpeg".
        media.setMimeType(file.getMimeType() != null ? file.getMimeType()
                : file.getMediaType() == AlbumFile.TYPE_VIDEO ? MediaTypes.getVideoType() : "image/jpeg");
        media.setDuration(file.getDuration());
        if (MediaTypes.isImage(media.getMimeType())) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only decoding reads the size without allocating the pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            // A failed decode leaves outWidth and outHeight at -1; clamping stores 0 instead.
            media.setWidth(Math.max(options.outWidth, 0));
            media.setHeight(Math.max(options.outHeight, 0));
        }
        return media;
    }
}
