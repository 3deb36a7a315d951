package ninegrid;

import android.content.Context;
import android.widget.ImageView;

import com.app.ui.view.gridimageview.NineGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a NineGridView and the image view each cell shows them in.
 */
public class NineGridAdapter {
    protected final Context context;
    private final List<ImageInfo> imageInfo;

    public NineGridAdapter(Context context, List<ImageInfo> imageInfo) {
        this.context = context;
        this.imageInfo = imageInfo == null ? new ArrayList<ImageInfo>() : imageInfo;
    }

    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }

    /** Called when the picture at index is tapped. */
    public void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
    }

    public ImageView generateImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
