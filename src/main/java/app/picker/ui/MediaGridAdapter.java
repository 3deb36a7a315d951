/*
 * RecyclerView adapter for the media picker grid, with an optional camera cell at position 0 ahead
 * of the media items. View types are 1 for the camera cell, 3 for video, 4 for audio and 2 for any
 * other media. resolveLayout maps each type to a layout from the config, or to a default one. With
 * showCamera on, each adapter position is one more than its index in medias, and binding subtracts
 * one before reading the list. Camera taps go to MediaListener.onCameraClick, and other cells pass
 * the listener to their MediaViewHolder.
 */
package app.picker.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.ClickTracker;
import app.picker.core.MediaTypes;
import app.picker.core.MediaUtils;
import app.picker.config.PictureConfig;
import app.resources.LayoutIds;
import app.ui.holder.MediaViewHolder;

import com.app.picture.lib.entity.LocalMedia;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import java.util.ArrayList;

/**
 * UI呈现适配器
 *
 */
public class MediaGridAdapter extends RecyclerView.Adapter<MediaViewHolder> {
    private final PictureConfig config;
    private final Context context;
    /**
     * Starts empty so that counts work before setMedias; isEmpty looks only at this list and
     * ignores the camera cell.
     */
    private ArrayList<LocalMedia> medias = new ArrayList<>();
    private boolean showCamera;
    private MediaListener listener;


    public MediaGridAdapter(Context context, PictureConfig config) {
        this.config = config;
        this.context = context;
    }

    /**
     * Each media case asks MediaUtils for a custom layout and uses the built-in one when it
     * returns 0. The camera cell has no custom lookup.
     */
    private int resolveLayout(final int viewType) {
        switch (viewType) {
            case 1: // 拍照
                return LayoutIds.ps_item_grid_camera;
            case 3: // 视频
                final int local0 = MediaUtils.getLayoutResource(context, 4, config);
                return local0 == 0 ? LayoutIds.ps_item_grid_video : local0;
            case 4: // 音频
                final int local1 = MediaUtils.getLayoutResource(context, 5, config);
                return local1 == 0 ? LayoutIds.ps_item_grid_audio : local1;
            default:
                final int local = MediaUtils.getLayoutResource(context, 3, config);
                return local == 0 ? LayoutIds.ps_item_grid_image : local;
        }
    }

    public ArrayList<LocalMedia> getMedias() {
        return medias;
    }

    public boolean isEmpty() {
        return medias.size() == 0;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    @Override
    public int getItemCount() {
        // The camera cell adds one, so 5 media with showCamera give 6 items.
        return showCamera ? medias.size() + 1 : medias.size();
    }

    @Override
    public int getItemViewType(int position) {

        if (showCamera && position == 0) {
            return 1;
        }
        // E.g. with the camera on, position 3 reads medias index 2.
        int realPosition = showCamera ? position - 1 : position;
        String mimeType = medias.get(realPosition).getMimeType();
        if (MediaTypes.isVideo(mimeType)) {
            return 3;
        }
        if (MediaTypes.isAudio(mimeType)) {
            return 4;
        }
        return 2;
    }

    /**
     * 刷新指定item
     */
    public void refreshItem(int position) {
        // Takes an adapter position, so with the camera on it is one more than the media index.
        notifyItemChanged(position);
    }


    @Override
    public void onBindViewHolder(MediaViewHolder holder, int position) {
        // Works out the type again from the position. The camera cell binds only a click listener.
        if (getItemViewType(position) == 1) {
            // 使用埋点SDK采集"拍照"控件的点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @QtDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCameraClick();
                    }
                    ClickTracker.trackViewOnClick(v);
                }
            });
        } else {
            // 如果启用了显示照相机项，则第一个图像位置向后移动一位
            if (showCamera) {
                // The holder receives this shifted value, so it sees media-list indexes rather
                // than adapter positions.
                position--;
            }
            holder.bind(medias.get(position), position);
            // Set on every bind, so a listener changed later reaches each holder when it is bound
            // again.
            holder.setListener(listener);
        }
    }

    @NonNull
    @Override
    public MediaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return MediaViewHolder.create(parent, viewType, resolveLayout(viewType), config);
    }


    @SuppressLint("NotifyDataSetChanged")
    public void setMedias(ArrayList<LocalMedia> medias) {
        // Null is ignored and the previous list stays. Otherwise the given list is kept by
        // reference, not copied.
        if (medias != null) {
            this.medias = medias;
            notifyDataSetChanged();
        }
    }

    /**
     * Changing this shifts every position by one but sends no change notification.
     */
    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void setListener(MediaListener listener) {
        this.listener = listener;
    }


    public interface MediaListener {

        void onItemLongClick(View v, int position);

        void onItemClick(View v, int position, LocalMedia media);

        int onCheckSelect(View v, int position, LocalMedia media);

        void onCameraClick();
    }
}
