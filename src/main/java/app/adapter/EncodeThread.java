package app.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melnefen.wmjx.R;

import java.io.File;

import app.file.FileLocation;
import me.jingbin.library.adapter.BaseByViewHolder;
import me.jingbin.library.adapter.BaseRecyclerAdapter;

/**
 * The phone's pictures to choose a video cover from, one thumbnail each. The class keeps the
 * name its caller uses.
 */
public class EncodeThread extends BaseRecyclerAdapter<FileLocation> {

    public EncodeThread() {
        super(R.layout.picture_thumb_item_layout);
    }

    public FileLocation getItem(int position) {
        return getItemData(position);
    }

    @Override
    protected void bindView(BaseByViewHolder<FileLocation> holder, FileLocation item, int position) {
        ImageView img = holder.getView(R.id.img);
        Glide.with(img).load(new File(item.getFilePath())).into(img);
    }
}
