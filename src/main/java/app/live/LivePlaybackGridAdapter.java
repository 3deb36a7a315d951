/*
 * Binds RecommendItem rows as grid cells of one layout: a view-count label, a title, and a cover
 * whose box height is scaled from half of the padded screen width. The left and right margins of
 * each cell's root are reassigned on every bind from the parity of the position.
 */
package app.live;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.ThisAppApplication;
import com.melnefen.wmjx.R;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;

import app.util2.AppHelper;
import app.util2.AppUtils;
import list.adapter.ReadStateAdapter;
import program.RecommendItem;

public class LivePlaybackGridAdapter extends ReadStateAdapter<RecommendItem> {


    public LivePlaybackGridAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder2 holder, RecommendItem data, int position) {
            holder.setText(R.id.live_playback_grid_item_rq_id, AppHelper.formatCountShort(data.getView())+"人气");
            holder.setText(R.id.live_playback_grid_item_txt_id, data.getTitle());

        View imgView= holder.getView(R.id.live_playback_grid_item_img_id);
        int screenWidth=AppUtils.getScreenWidth()-2* ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_15);
        // Example: with a 1080 px screen and space_15 at 45 px, each cell is (1080 - 90) / 2 = 495
        // px wide.
        screenWidth=screenWidth/2;
        AppUtils.scaleViewHeight(imgView, 400, 750,screenWidth);//等比修改

            ImageView cImageLayout = holder.getView(R.id.live_playback_grid_item_img_id);
            ThisAppApplication.showImageCover(data.getFace(), cImageLayout);


        // Even positions get space_12 on the left and space_3 on the right, and odd positions the
        // reverse. Both margins are written each time because a recycled holder keeps the values
        // from its last row.
        LinearLayout rootView=holder.getView(R.id.live_playback_grid_root_id);
        //设置item的 margin
        if(position%2==0){
            ((LinearLayout.LayoutParams) rootView.getLayoutParams()).rightMargin= ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_3);
            ((LinearLayout.LayoutParams) rootView.getLayoutParams()).leftMargin= ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_12);

        }else{
            ((LinearLayout.LayoutParams) rootView.getLayoutParams()).rightMargin= ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_12);
            ((LinearLayout.LayoutParams) rootView.getLayoutParams()).leftMargin= ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_3);

        }

        }

    @Override
    protected int getItemType(int i, RecommendItem data) {

        return R.layout.live_list_platback_grid_item_layout;
    }
}
