package com.torvitix.album.api;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import com.torvitix.album.AlbumFile;
import com.torvitix.album.api.widget.Widget;

import java.util.ArrayList;

import album.config.Callback;
import album.config.Filter;

/**
 * Settings of one album pick (image or video, how many, camera or not) and its callbacks. start()
 * hands the pick to the system's document picker, through PickFragment, and returns the chosen
 * files as local paths.
 */
@SuppressWarnings("unchecked")
public abstract class AlbumWrapper<R extends AlbumWrapper<R>> {

    final Context context;
    final int mediaType;
    boolean multiple;
    boolean camera;
    boolean cameraOnly;
    int columnCount = 3;
    int selectCount = Integer.MAX_VALUE;
    Widget widget;
    ArrayList<AlbumFile> checked;
    Filter<String> mimeFilter;
    Filter<Long> durationFilter;
    boolean afterFilterVisibility;
    Callback<ArrayList<AlbumFile>> result;
    Callback<String> cancel;

    AlbumWrapper(Context context, int mediaType) {
        this.context = context;
        this.mediaType = mediaType;
    }

    R multiple(boolean multiple) {
        this.multiple = multiple;
        if (!multiple) selectCount = 1;
        return (R) this;
    }

    public R widget(Widget widget) {
        this.widget = widget;
        return (R) this;
    }

    public R camera(boolean camera) {
        this.camera = camera;
        return (R) this;
    }

    /**
     * The system picker keeps its own grid; the count is kept for the caller's settings only.
     */
    public R columnCount(int columnCount) {
        this.columnCount = columnCount;
        return (R) this;
    }

    public R selectCount(int selectCount) {
        this.selectCount = multiple ? selectCount : 1;
        return (R) this;
    }

    /**
     * Files picked earlier: they stay in the result, ahead of the new picks, where more than one
     * file is picked.
     */
    public R checkedList(ArrayList<AlbumFile> checked) {
        this.checked = checked;
        return (R) this;
    }

    public R onResult(Callback<ArrayList<AlbumFile>> result) {
        this.result = result;
        return (R) this;
    }

    public R onCancel(Callback<String> cancel) {
        this.cancel = cancel;
        return (R) this;
    }

    public void start() {
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof FragmentActivity))
            c = ((ContextWrapper) c).getBaseContext();
        if (c instanceof FragmentActivity) PickFragment.start((FragmentActivity) c, this);
        else if (cancel != null) cancel.onResult("No activity to pick from");
    }

    Intent buildIntent() {
        boolean video = mediaType == AlbumFile.TYPE_VIDEO;
        Intent capture = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE
                : MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraOnly) return capture;
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.setType(video ? "video/*" : "image/*");
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple && selectCount > 1);
        if (!camera) return pick;
        Intent chooser = Intent.createChooser(pick, null);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{capture});
        return chooser;
    }

    /**
     * Earlier picks first, then the accepted new ones, up to selectCount; a pick of one file is
     * the new one.
     */
    void deliver(ArrayList<AlbumFile> picked) {
        ArrayList<AlbumFile> out = new ArrayList<>();
        if (multiple && checked != null && selectCount > 1) out.addAll(checked);
        for (AlbumFile file : picked) {
            if (out.size() >= selectCount) break;
            if (mimeFilter != null && !mimeFilter.matches(file.getPath())) continue;
            if (durationFilter != null && mediaType == AlbumFile.TYPE_VIDEO
                    && !durationFilter.matches(file.getDuration())) continue;
            if (!out.contains(file)) out.add(file);
        }
        while (out.size() > selectCount) out.remove(out.size() - 1);
        if (out.isEmpty() && picked.isEmpty()) {
            if (cancel != null) cancel.onResult("Canceled");
        } else if (result != null) {
            result.onResult(out);
        }
    }

    void canceled() {
        if (cancel != null) cancel.onResult("Canceled");
    }
}
