/*
 * RecyclerView adapter for full-screen media preview, creating an image, video or audio holder for
 * each item. It remembers the holder last bound at each position, so callers can reach a live
 * holder by position. That lets them switch the scale type, show the audio play button, release an
 * audio player, or recycle all remembered holders. Attach and detach events are forwarded to the
 * holders. setMedias sends no notification. getItemCount reports 0 for a null list, while
 * getItemViewType and getMedia read the list without a null check.
 */
package app.picker.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.picker.core.MediaTypes;
import app.picker.core.MediaUtils;
import app.picker.config.PictureConfig;
import app.resources.LayoutIds;
import app.ui.holder.AudioPreviewHolder;
import app.ui.holder.PreviewViewHolder;

import com.app.picture.lib.entity.LocalMedia;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 图片预览适配器
 */
public class PreviewAdapter extends RecyclerView.Adapter<PreviewViewHolder> {
    private final PictureConfig config;
    /**
     * Keyed by adapter position; each bind replaces the entry for its position, and nothing here
     * removes entries.
     */
    private final LinkedHashMap<Integer, PreviewViewHolder> holders = new LinkedHashMap<>();
    private List<LocalMedia> medias;
    private PreviewViewHolder.PreviewCallback listener;

    public PreviewAdapter(PictureConfig config) {
        this.config = config;
    }

    /**
     * Calls onRecycle on each remembered holder but leaves the map as it is.
     */
    public void releaseHolders() {
        for (Integer i : holders.keySet()) {
            PreviewViewHolder holder = holders.get(i);
            if (holder != null) {
                holder.onRecycle();
            }
        }
    }

    public PreviewViewHolder getHolder(int position) {
        return this.holders.get(position);
    }

    public LocalMedia getMedia(int position) {
        // Positions at or past the end give null instead of throwing.
        if (position >= medias.size()) {
            return null;
        }
        return medias.get(position);
    }

    public boolean isHolderPlaying(int position) {
        PreviewViewHolder holder = getHolder(position);
        // True only when a holder is bound at that position and reports isEnabled.
        return (holder != null && holder.isEnabled());
    }

    @Override
    public void onBindViewHolder(@NonNull PreviewViewHolder holder, int position) {
        // The callback is set on every bind, so a listener changed later reaches each holder when
        // it is bound again.
        holder.setCallback(listener);
        LocalMedia media = getMedia(position);
        // Recorded before bind, so the holder is listed for this position even while bind runs.
        this.holders.put(position, holder);
        holder.bind(media, position);
    }

    @Override
    public int getItemCount() {
        return medias != null ? medias.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // 2 is video, 3 is audio and 1 is everything else; onCreateViewHolder branches on these
        // same values.
        if (MediaTypes.isVideo(medias.get(position).getMimeType())) {
            return 2;
        }
        if (MediaTypes.isAudio(medias.get(position).getMimeType())) {
            return 3;
        }
        return 1;
    }

    @NonNull
    @Override
    public PreviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 2: 视频, 3: 音频, 其余为图片
        if (viewType == 2) {
            int local = MediaUtils.getLayoutResource(parent.getContext(), 8, config);
            // A lookup result of 0 means no custom layout, so the default preview layout is used;
            // the audio and image branches below work the same way.
            if (local == 0) {
                local = LayoutIds.ps_preview_video;
            }
            return PreviewViewHolder.create(parent, viewType, local);
        }
        if (viewType == 3) {
            int local = MediaUtils.getLayoutResource(parent.getContext(), 10, config);
            if (local == 0) {
                local = LayoutIds.ps_preview_audio;
            }
            return PreviewViewHolder.create(parent, viewType, local);
        }
        int local = MediaUtils.getLayoutResource(parent.getContext(), 7, config);
        if (local == 0) {
            local = LayoutIds.ps_preview_image;
        }
        return PreviewViewHolder.create(parent, viewType, local);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull PreviewViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Forwarded after the framework's own handling so the holder can react to becoming
        // visible.
        holder.onAttach();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull PreviewViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onDetach();
    }

    /**
     * 切换指定位置图片的缩放模式
     */
    public void refreshScaleType(int position) {
        // Does nothing when no holder has been bound at this position.
        PreviewViewHolder holder = getHolder(position);
        if (holder != null) {
            LocalMedia mediaVBean = getMedia(position);
            // FIT_CENTER is used only when both getWidth() and getHeight() are zero. Any non-zero value selects
            // CENTER_CROP.
            if (mediaVBean.getWidth() == 0 && mediaVBean.getHeight() == 0) {
                holder.photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                holder.photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }
    }

    public void setMedias(List<LocalMedia> medias) {
        // Kept by reference and not copied; no change notification is sent.
        this.medias = medias;
    }

    public void setListener(PreviewViewHolder.PreviewCallback listener) {
        this.listener = listener;
    }

    public void showCover(int position) {
        PreviewViewHolder holder = getHolder(position);
        // Only audio holders have a play button. It is made visible only when isEnabled is false,
        // the check that isHolderPlaying uses.
        if (holder instanceof AudioPreviewHolder) {
            AudioPreviewHolder holder1 = ((AudioPreviewHolder) holder);
            if (!holder1.isEnabled()) {
                holder1.playButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public void releasePlayer(int position) {
        PreviewViewHolder holder = getHolder(position);
        // Non-audio holders and positions with no bound holder are ignored.
        if (holder instanceof AudioPreviewHolder) {
            ((AudioPreviewHolder) holder).releasePlayer();
        }
    }

}
