/*
 * Binds volunteer comment records into list rows, all of which use one layout. The user name and
 * comment text go through AppUtils.toUtf8String before display. The add time is shown as received,
 * and the avatar slot gets a fixed drawable rather than a per-user image.
 */
package app.ui.content;

import android.content.Context;

import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.melnefen.wmjx.R;

import app.bean.volunteer.VolunteerComment;
import app.util2.AppUtils;
import list.adapter.ReadStateAdapter;

public class CommentAdapter extends ReadStateAdapter<VolunteerComment> {

	public CommentAdapter(Context context) {
		super(context);
	}

	@Override
	protected void convert(BaseViewHolder2 holder, VolunteerComment item, int position) {

        holder.setText(R.id.comment_user_name_id, AppUtils.toUtf8String(item.getUname()));

		holder.setText(R.id.comment_user_comment_id, AppUtils.toUtf8String(item.getContent()));

		holder.setText(R.id.comment_user_time_id, item.getAddtime());

        holder.setBackgroundResource(R.id.comment_user_face_id, R.drawable.skin_user_center_face);
	}

    @Override
    protected int getItemType(int position, VolunteerComment item) {

		// Position and item are ignored, so every comment row uses this layout.
		return R.layout.newsdetail_comment_item_layout;
    }
}
