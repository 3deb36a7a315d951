/*
 * Lays out volunteer activity items as two-column cards with a cover image, name, publisher text,
 * start date and a vote button. In convert, the image root's height is scaled from a computed
 * column width, the cover is loaded, and a child click is registered on the button. Then
 * ReadStateAdapter.convert runs. getItem2 gives direct access to the backing data.
 */
package app.ui.content;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.melnefen.wmjx.R;

import app.bean.volunteer.VolunteerActivityItem;
import app.util2.AppUtils;
import list.adapter.ReadStateAdapter;

public class VoteAdapter extends ReadStateAdapter<VolunteerActivityItem> {

    public VoteAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder2 holder, VolunteerActivityItem item, int position) {

        holder.setText(R.id.vote_item_name_id, AppUtils.toUtf8String(item.getP_name()));
        holder.setText(R.id.vote_item_rqs_id,AppUtils.toUtf8String(item.getP_publish()));

        View imageView = holder.getView(R.id.vote_top_img_root_id);
        // Column width is screen width minus three space_12 gaps, halved. With a 1080px screen and
        // 36px spacing, (1080 - 108) / 2 = 486.
        int width = (int) (AppUtils.getScreenWidth() - ThisAppApplication.getInstance().getResources().getDimension(R.dimen.space_12) * 3) / 2;
        AppUtils.scaleViewHeight(imageView, 20, 39, width);

        // Only the yyyy-MM-dd date part of the start time is shown.
        holder.setText(R.id.vote_item_tps_id, AppUtils.reformatDate(item.getP_starttime(),"yyyy-MM-dd"));

        imageView = holder.getView(R.id.netimg_night_img_id);
        ThisAppApplication.showImageCover(item.getP_pic(), (ImageView)imageView);

        // Makes the vote button a child-click target, so taps go through the adapter's child-click
        // listener instead of the row click.
        holder.setOnChildClickListener(R.id.vote_item_tp_id, new SuperBaseAdapter.OnItemChildClickListener());

        super.convert(holder,item,position);

    }

    /**
     * Returns null only when the backing data is null. The position is not range-checked here.
     */
    public VolunteerActivityItem getItem2(int position) {
        if (null != data) {
            return data.get(position);
        }

        return null;
    }

    @Override
    protected int getItemType(int position, VolunteerActivityItem item) {

        return R.layout.civilize_volunteer_activity_item_layout;
    }
}
