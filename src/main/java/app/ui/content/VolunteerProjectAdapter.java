/*
 * Binds volunteer list entities to rows showing the name, a labelled start time and the
 * introduction. The name and introduction are decoded with AppUtils.toUtf8String. The row then
 * passes to ReadStateAdapter.convert.
 */
package app.ui.content;

import android.content.Context;

import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.melnefen.wmjx.R;

import app.bean.volunteer.VolunteerListEntity;
import app.util2.AppUtils;
import list.adapter.ReadStateAdapter;

public class VolunteerProjectAdapter extends ReadStateAdapter<VolunteerListEntity> {

	public VolunteerProjectAdapter(Context context) {
		super(context);
	}

	@Override
	protected void convert(BaseViewHolder2 holder, VolunteerListEntity item, int position) {

        holder.setText(R.id.volunteer_my_item_title_id, AppUtils.toUtf8String(item.getP_name()));
        holder.setText(R.id.volunteer_my_item_time_id,"开始时间："+item.getP_starttime());
        holder.setText(R.id.volunteer_my_item_remark_id, AppUtils.toUtf8String(item.getP_introduction()));

        super.convert(holder,item,position);
	}

    @Override
    protected int getItemType(int position, VolunteerListEntity item) {

		// The view ids match VolunteerMyItemAdapter, but this adapter inflates a different layout.
		return R.layout.volunteer_my_item_layout;
    }
}
