package videoadapter;

import android.content.Context;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.melnefen.wmjx.R;

import app.feed.FeedItem;
import app.util2.AppHelper;
import app.util2.AppUtils;
import list.adapter.ReadStateAdapter;

/**
 * Two-column grid of short videos: cover, title and view count.
 */
public class VideoGridAdapter extends ReadStateAdapter<FeedItem> {

    public VideoGridAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder2 holder, FeedItem data, int position) {
        holder.setText(R.id.live_playback_grid_item_txt_id, data.getTitle());
        holder.setText(R.id.live_playback_grid_item_rq_id, AppHelper.formatCountShort(data.getView()) + "播放");
        ImageView cover = holder.getView(R.id.live_playback_grid_item_img_id);
        // half the screen width, in the 400:750 proportion of the other grids
        AppUtils.scaleViewHeight(cover, 400, 750, AppUtils.getScreenWidth() / 2);
        ThisAppApplication.showImageCover(data.getFace(), cover);
        super.convert(holder, data, position);
    }

    @Override
    protected int getItemType(int position, FeedItem data) {
        return R.layout.live_list_platback_grid_item_layout;
    }
}
