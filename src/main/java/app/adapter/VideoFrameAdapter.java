/*
 * Shows a list of Bitmap frames, one per ImageView row; frames can be inserted at any position
 * while the list is on screen.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.melnefen.wmjx.R;

import me.jingbin.library.adapter.BaseByViewHolder;
import me.jingbin.library.adapter.BaseRecyclerAdapter;

/**
 * The strip of video frames to pick a cover from.
 */
public class VideoFrameAdapter extends BaseRecyclerAdapter<Bitmap> {

    public VideoFrameAdapter() {
        super(R.layout.video_frame_item_layout);
    }

    /**
     * Inserts into the adapter's own list and notifies only that position; index must lie from 0
     * to the current size, or the add throws.
     */
    public void addData(int index, Bitmap frame) {
        getData().add(index, frame);
        notifyItemInserted(index);
    }

    @Override
    protected void bindView(BaseByViewHolder<Bitmap> holder, Bitmap item, int position) {
        ((ImageView) holder.getView(R.id.video_frame_img_id)).setImageBitmap(item);
    }
}
