/*
 * Binds UserCard items into avatar-and-name rows, matching ThumbUpAdapter except for the item
 * type. The photo URL is loaded into the avatar view through ThisAppApplication.showImagePreview.
 * The name is decoded through AppUtils.toUtf8String.
 */
package app.ui.content;

import android.content.Context;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.melnefen.wmjx.R;

import app.bean.volunteer.UserCard;
import app.util2.AppUtils;

public class ThumbUpListAdapter extends SuperBaseAdapter<UserCard> {

	public ThumbUpListAdapter(Context context) {
		super(context);
	}

	@Override
	protected void convert(BaseViewHolder2 holder, UserCard item, int position) {

        ImageView imageView = (ImageView) holder.getView(R.id.comment_user_face_id);

        ThisAppApplication.showImagePreview(item.getPhoto(), imageView);
        holder.setText(R.id.comment_user_name_id, AppUtils.toUtf8String(item.getUname()));
	}

    @Override
    protected int getItemType(int position, UserCard item) {

		// Shares its layout and view ids with ThumbUpAdapter, so both render identical rows.
		return R.layout.clivilize_volunteer_zan_item_layout;
    }
}
