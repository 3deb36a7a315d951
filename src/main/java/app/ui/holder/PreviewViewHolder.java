package app.ui.holder;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.picture.lib.entity.LocalMedia;
import com.app.picture.lib.photoview.PhotoView;

import app.picker.config.ConfigHolder;
import app.picker.config.PictureConfig;
import app.picker.util.ImageShapeUtils;
import app.screen.ScreenUtils2;
import app.picker.util.SizeCalculator;
import app.resources.Ids;

/**
 * Base for preview pages. The config comes from the ConfigHolder singleton at construction, not
 * from the caller.
 */
public abstract class PreviewViewHolder extends RecyclerView.ViewHolder {
    public PhotoView photoView;
    protected LocalMedia media;
    protected final PictureConfig config = ConfigHolder.getInstance().getConfig();
    protected final int maxWidth;
    protected final int maxHeight;
    protected final int itemSize;
    protected PreviewCallback callback;

    public interface PreviewCallback {
        void onBackPressed();

        void onMediaChanged(LocalMedia media);

        void onLoadFailed(String path);
    }

    public PreviewViewHolder(@NonNull View itemView) {
        super(itemView);
        maxWidth = ScreenUtils2.getScreenWidth(itemView.getContext());
        maxHeight = ScreenUtils2.getScreenHeight(itemView.getContext());
        // itemSize uses the real screen height, while maxHeight uses the plain screen height.
        // applyLayoutParams uses itemSize as the photo height.
        itemSize = ScreenUtils2.getRealScreenHeight(itemView.getContext());
        photoView = itemView.findViewById(Ids.preview_image);
        // initViews runs inside the base constructor, before subclass field initializers. Subclass
        // fields set in their declarations are not yet assigned when it runs.
        initViews(itemView);
    }

    public static PreviewViewHolder create(ViewGroup parent, int mediaType, int itemLayout) {
        View view = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
        // mediaType 2 gives a video holder, 3 an audio holder (PreviewAdapter's view types), and
        // any other value an image holder.
        if (mediaType == 2) {
            return new VideoPreviewHolder(view);
        } else if (mediaType == 3) {
            return new AudioPreviewHolder(view);
        } else {
            return new ImagePreviewHolder(view);
        }
    }

    protected abstract void initViews(View view);

    /**
     * bindPreview receives the fitted size. Layout params and scale type are then applied, onBind
     * follows, and loadMedia runs last.
     */
    public void bind(LocalMedia localMedia, int position) {
        this.media = localMedia;
        int[] scaleSize = resolveSize(localMedia);
        int[] sizeResult = SizeCalculator.calculateSize(scaleSize[0], scaleSize[1]);
        bindPreview(localMedia, sizeResult[0], sizeResult[1]);
        applyLayoutParams(localMedia);
        applyScaleType(localMedia);
        onBind();
        loadMedia(localMedia);
    }

    protected int[] resolveSize(LocalMedia media) {
        // The crop size is used only when isCut() is true and both are positive. Otherwise
        // getWidth() and getHeight() are returned, even when they are zero.
        if (media.isCut() && media.getCropImageWidth() > 0 && media.getCropImageHeight() > 0) {
            return new int[]{media.getCropImageWidth(), media.getCropImageHeight()};
        }
        return new int[]{media.getWidth(), media.getHeight()};
    }

    protected abstract void bindPreview(LocalMedia media, int w, int h);

    protected void applyScaleType(LocalMedia media) {
        // Shapes that isLongImage reports as long get CENTER_CROP, and all others get FIT_CENTER.
        // This check always uses getWidth() and getHeight(), even when bind took the crop size.
        if (ImageShapeUtils.isLongImage(media.getWidth(), media.getHeight())) {
            photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    protected abstract void onBind();

    protected abstract void loadMedia(LocalMedia media);

    public void onDetach() {
    }

    /**
     * Always false unless a subclass overrides it.
     */
    public boolean isEnabled() {
        return false;
    }

    public void onAttach() {
    }

    public void onResume() {
    }

    public void onRecycle() {
    }

    public void setCallback(PreviewCallback callback) {
        this.callback = callback;
    }

    protected void applyLayoutParams(LocalMedia media) {
        // Applies only outside full-screen mode, in portrait (width less than height), with
        // positive getWidth() and getHeight(). The cast requires FrameLayout params, or it throws
        // ClassCastException.
        if (!config.isPreviewFullScreenMode) {
            if (maxWidth < maxHeight && media.getWidth() > 0 && media.getHeight() > 0) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) photoView.getLayoutParams();
                layoutParams.width = maxWidth;
                layoutParams.height = itemSize;
                layoutParams.gravity = Gravity.CENTER;
            }
        }
    }
}
