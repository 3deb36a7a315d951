package app.picker.config;

import app.media.MediaPreviewController;
import app.picker.style.SelectorStyle;
import app.picture.callback.MediaPreviewListener;
import app.picture.callback.PermissionRequester;

import com.app.picture.lib.entity.LocalMedia;
import com.app.picture.lib.entity.LocalMediaFolder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The options of one pick: what to list, how many may be chosen, what the screens show, and the
 * current selection.
 */
public class PictureConfig {
    /** One of the MediaType2 modes. */
    public int chooseMode = MediaType2.ofAll();
    /** 1 picks one item, 2 several. */
    public int selectionMode = 2;
    public int maxSelectNum = 9;
    public int minSelectNum = 1;
    public int maxVideoSelectNum = 1;
    public int minVideoSelectNum = 1;
    public boolean isDisplayCamera = true;
    public boolean isEnablePreviewImage = true;
    public boolean isEnablePreviewVideo = true;
    public boolean isEnablePreviewAudio = true;
    public boolean isGif;
    public boolean isWebp = true;
    public boolean isBmp = true;
    public boolean isDirectReturnSingle;
    public boolean isMaxSelectEnabledMask;
    public boolean isOriginalControl;
    public boolean isFastSlidingSelect;
    public boolean isPageStrategy = true;
    public boolean isSelectZoomAnim = true;
    public boolean isWithVideoImage;
    public boolean isPreviewFullScreenMode;
    public boolean isEnableCrop;
    public boolean isCompress;
    public boolean isRotateImage;
    public boolean videoLooping;
    public SelectorStyle selectorStyle = new SelectorStyle();
    public MediaPreviewController imageEngine;
    public PermissionRequester permissionRequester;
    public MediaPreviewListener editMediaListener;
    public LocalMediaFolder currentFolder;
    /** Custom item layouts by kind (see MediaUtils.getLayoutResource). */
    public final HashMap<Integer, Integer> layoutResources = new HashMap<>();

    private final ArrayList<LocalMedia> selectedList = new ArrayList<>();

    public ArrayList<LocalMedia> getSelectedList() {
        return selectedList;
    }

    public int getSelectedCount() {
        return selectedList.size();
    }

    /**
     * The mime type of the first selected item, or null when nothing is selected.
     */
    public String getSelectedMimeType() {
        return selectedList.isEmpty() ? null : selectedList.get(0).getMimeType();
    }
}
