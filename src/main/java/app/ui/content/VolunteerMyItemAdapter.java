/*
 * Renders volunteer activity items as title, start time and introduction rows. Title and
 * introduction are decoded with AppUtils.toUtf8String, and the start time gets a label prefix.
 * Then ReadStateAdapter's own convert runs.
 */
package app.ui.content;

import android.content.Context;

import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.melnefen.wmjx.R;

import app.bean.volunteer.VolunteerActivityItem;
import app.util2.AppUtils;
import list.adapter.ReadStateAdapter;

public class VolunteerMyItemAdapter extends ReadStateAdapter<VolunteerActivityItem> {

    public VolunteerMyItemAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder2 holder, VolunteerActivityItem item, int position) {

        holder.setText(R.id.volunteer_my_item_title_id, AppUtils.toUtf8String(item.getP_name()));
        // The prefix means "start time:" and is put before the raw start time value.
        holder.setText(R.id.volunteer_my_item_time_id, "开始时间：" + item.getP_starttime());
        holder.setText(R.id.volunteer_my_item_remark_id, AppUtils.toUtf8String(item.getP_introduction()));

        // Runs after the three texts are set, so the base class handles a fully filled row.
        super.convert(holder, item, position);

    }

    @Override
    protected int getItemType(int position, VolunteerActivityItem item) {

        return R.layout.civilze_volunteer_my_item_layout;
    }
}
