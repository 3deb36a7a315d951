/*
 * Binds followed-user rows with an avatar, name, optional description and identity badge. A follow
 * button's text, background and color reflect the follow state and the current skin. The button's
 * visibility comes from a flag set by the owner, and getItem is overridden to return null instead
 * of failing for indexes past the data. Each row then runs ReadStateAdapter's convert.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.theme.ThemeSkinManager;
import com.app.ThisAppApplication;
import com.app.bean.user.UserEntity;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.melnefen.wmjx.R;

import util.StringUtils2;
import list.adapter.ReadStateAdapter;

public class UserFollowAdapter extends ReadStateAdapter<UserEntity> {

    /**
     * Read on every bind, so a change shows only after rows are rebound.
     */
    private boolean showFollowButton = true;

    public UserFollowAdapter(Context c) {
        super(c);
    }


    @Override
    protected void convert(BaseViewHolder2 holder, UserEntity item, int position) {
        View followButton = holder.getView(R.id.user_follow_item_click_id);
        // Visible unless hidden through setShowFollowButton.
        followButton.setVisibility(showFollowButton ? View.VISIBLE : View.GONE);
        // The background drawable depends on both the follow state and ThemeSkinManager's
        // isOriginalSkin, and the original skin takes the drawables whose names end in _night.
        if (item.isHasFollow()) {
            holder.setText(R.id.user_follow_item_click_id, "已关注");
            if (ThemeSkinManager.getInstance().isOriginalSkin()) {
                holder.setBackgroundResource(R.id.user_follow_item_click_id, R.drawable.headline_subscribe_yes_add_bg_night);
            } else {
                holder.setBackgroundResource(R.id.user_follow_item_click_id, R.drawable.headline_subscribe_yes_add_bg);
            }
            holder.setTextColor(R.id.user_follow_item_click_id, ThisAppApplication.getInstance().getResources().getColor(R.color.app_dominant_color));

        } else {
            holder.setText(R.id.user_follow_item_click_id, "+ 关注");
            if (ThemeSkinManager.getInstance().isOriginalSkin()) {
                holder.setBackgroundResource(R.id.user_follow_item_click_id, R.drawable.headline_subscribe_add_bg_night);
            } else {
                holder.setBackgroundResource(R.id.user_follow_item_click_id, R.drawable.headline_subscribe_add_bg);
            }
            holder.setTextColor(R.id.user_follow_item_click_id, ThisAppApplication.getInstance().getResources().getColor(R.color.color_white));
        }

        holder.setOnChildClickListener(R.id.user_follow_item_click_id, new SuperBaseAdapter.OnItemChildClickListener());

        ThisAppApplication.showImageWithPlaceholder(item.getLogo(), (ImageView) holder.getView(R.id.comment_user_face_id), R.drawable.skin_user_center_face);
        holder.setText(R.id.user_follow_item_title_id, item.getName());
        // A description that StringUtils2 reports as empty hides the remark view, but its text is
        // set either way.
        if (StringUtils2.isEmpty(item.getDescription())) {
            holder.setVisible(R.id.user_follow_item_remark_id, false);
        } else {
            holder.setVisible(R.id.user_follow_item_remark_id, true);
        }
        holder.setText(R.id.user_follow_item_remark_id, item.getDescription());
        // The badge view userv is shown only when getIdent returns 1.
        holder.setVisible(R.id.userv,item.getIdent()==1);
        super.convert(holder, item,position);
    }

    @Override
    protected int getItemType(int position, UserEntity item) {
        return R.layout.melnefen_user_follow_item_layout;
    }

    /**
     * Returns null when data is null or index is at or past its size, so callers must check for null.
     */
    @Override
    public UserEntity getItem(int index) {
        if (data == null || data.size() <= index) {
            return null;
        }
        return data.get(index);

    }

    /**
     * Changing the flag does not notify the adapter, so call a notify method afterwards for bound
     * rows to pick it up.
     */
    public void setShowFollowButton(boolean showFollowButton) {
        this.showFollowButton = showFollowButton;
    }
}
