/*
 * Fills a row with a volunteer member's avatar and name. The avatar ImageView is taken from the
 * holder and handed to ThisAppApplication.showImagePreview with the member's photo URL. The name
 * is decoded through AppUtils.toUtf8String before it is set.
 */
package app.ui.content;

import android.content.Context;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.melnefen.wmjx.R;

import app.bean.volunteer.VolunteerMember;
import app.util2.AppUtils;

public class ThumbUpAdapter extends SuperBaseAdapter<VolunteerMember> {

	public ThumbUpAdapter(Context context) {
		super(context);
	}

	@Override
	protected void convert(BaseViewHolder2 holder, VolunteerMember item, int position) {

        ImageView imageView = (ImageView) holder.getView(R.id.comment_user_face_id);

        ThisAppApplication.showImagePreview(item.getPhoto(), imageView);
        holder.setText(R.id.comment_user_name_id, AppUtils.toUtf8String(item.getUname()));
	}

    @Override
    protected int getItemType(int position, VolunteerMember item) {

		// The same row layout as ThumbUpListAdapter, used for every member.
		return R.layout.clivilize_volunteer_zan_item_layout;
    }
}
