package app.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melnefen.wmjx.R;

import java.io.File;
import java.util.Locale;

import app.file.MediaFileInfo;
import me.jingbin.library.adapter.BaseByViewHolder;
import me.jingbin.library.adapter.BaseRecyclerAdapter;

/**
 * The phone's videos to choose from: a frame of each, its length, and a play button that previews
 * it (a child click).
 */
public class VideoSelectAdapter extends BaseRecyclerAdapter<MediaFileInfo> {

    public VideoSelectAdapter() {
        super(R.layout.video_select_item_layout);
    }

    public MediaFileInfo getItem(int position) {
        return getItemData(position);
    }

    @Override
    protected void bindView(BaseByViewHolder<MediaFileInfo> holder, MediaFileInfo item, int position) {
        ImageView img = (ImageView) holder.getView(R.id.img);
        Glide.with(img).load(new File(item.getFilePath())).into(img);
        // duration is in milliseconds
        long seconds = item.getDuration() / 1000;
        holder.setText(R.id.video_select_time_id, String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
        holder.addOnClickListener(R.id.video_select_play_id);
    }
}
