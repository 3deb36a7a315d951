/*
 * Binds a user profile's face image and nickname into a like-list row. It extends SuperBaseAdapter
 * directly and calls no parent convert, so unlike the sibling adapters it skips ReadStateAdapter.
 */
package app.adapter;

import android.content.Context;
import android.widget.ImageView;

import app.forum.bean.UserProfile;
import app.util2.AppUtils;
import com.app.ThisAppApplication;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.melnefen.wmjx.R;

public class LikeUserAdapter extends SuperBaseAdapter<UserProfile> {

    public LikeUserAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder2 holder, UserProfile item, int position) {
        // No placeholder drawable is passed here, unlike the rows that use
        // showImageWithPlaceholder.
        ThisAppApplication.showImagePreview(item.getFace(), (ImageView) holder.getView(R.id.comment_user_face_id));

        holder.setText(R.id.comment_user_name_id, AppUtils.toUtf8String(item.getNick()));
    }

    @Override
    protected int getItemType(int position, UserProfile item) {
        return R.layout.clivilize_volunteer_zan_item_layout;
    }
}
