/*
 * Binds RecommendItem rows, where getRecommend picks both the layout and the binding. getItemType
 * maps 1 to a full-width live card, -1 to a header text row and every other value to a grid cell,
 * while convert fills the live card for 1 and the grid cell for 0. On each bind, the image box is
 * resized from the screen width minus padding before the cover loads.
 */
package app.live;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.melnefen.wmjx.R;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;

import app.util2.AppHelper;
import app.util2.AppUtils;
import list.adapter.ReadStateAdapter;
import program.RecommendItem;

public class LiveListAdapter extends ReadStateAdapter<RecommendItem> {


    public LiveListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder2 holder, RecommendItem data, int position) {
        // Header rows (-1), and values other than 0 or 1, get a layout from getItemType but
        // nothing is bound to them here.
        int type = data.getRecommend();
        if (type == 1) {
            holder.setText(R.id.activity_item_title_id, data.getTitle());

            ImageView cImageLayout = holder.getView(R.id.netimg_night_img_id);

            //等比例展示
            View imgView= holder.getView(R.id.activity_item_img_root_id);
            // Full-width card: the screen width less space_12 on each side is passed to
            // scaleViewHeight together with the fixed 400 and 750 pair.
            int screenWidth=AppUtils.getScreenWidth()-2* ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_12);
            AppUtils.scaleViewHeight(imgView, 400, 750,screenWidth);//等比修改
            ThisAppApplication.showImageCover(data.getFace(), cImageLayout);

            TextView tv1 = holder.getView(R.id.live_list_item_type_txt_id);
            // Status 1 is labelled as live now, 0 as an upcoming preview and any other value as a
            // replay, each with its own background.
            int status = data.getStatus();
            if (status == 1) {
                tv1.setBackgroundResource(R.drawable.live_play_back_item_lefttype_bg);
                tv1.setText("正在直播");
            } else {
                if (status == 0) {
                    tv1.setBackgroundResource(R.drawable.live_play_back_item_righttype_bg);
                    tv1.setText("直播预告");
                } else {
                    tv1.setBackgroundResource(R.drawable.live_play_back_item_hftype_bg);
                    tv1.setText("精彩回放");
                }
            }

            holder.setText(R.id.live_list_item_rq_txt_id,  AppHelper.formatCountShort(data.getView())+"人气");
            // Start time is in seconds. The 1000l literal keeps the product in long arithmetic,
            // because the value in milliseconds overflows int after about 24.8 days.
            holder.setText(R.id.live_list_item_time_txt_id, AppUtils.formatTimestampWith(data.getStartTime() * 1000l, "yyyy-MM-dd HH:mm"));
        } else {
            if (type == 0) {
                holder.setText(R.id.live_playback_grid_item_rq_id, AppHelper.formatCountShort(data.getView())+"人气");
                holder.setText(R.id.live_playback_grid_item_txt_id, data.getTitle());

                View imgView= holder.getView(R.id.live_playback_grid_item_img_id);
                int screenWidth=AppUtils.getScreenWidth()-2* ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_14);
                // The grid cell takes half of the width that is left after the two space_14
                // paddings.
                screenWidth=screenWidth/2;
                AppUtils.scaleViewHeight(imgView, 400, 750,screenWidth);//等比修改
                ImageView cImageLayout = holder.getView(R.id.live_playback_grid_item_img_id);
                ThisAppApplication.showImageCover(data.getFace(), cImageLayout);
            }
        }


    }

    @Override
    protected int getItemType(int i, RecommendItem data) {
        int type = data.getRecommend();
        if (type == 1) {
            return R.layout.live_list_item_layout;
        } else if (type == -1) {
            return R.layout.live_list_item_head_txt_layout;
        }
        return R.layout.live_list_platback_grid_item_layout;
    }
}
