/*
 * Binds each FollowableUser row: the face image with a placeholder, the nickname, the button label
 * from followText, and the userv view shown only when ident is 1. The title is white in light mode
 * and #333333 otherwise. setLightMode only stores the flag, so it takes effect as rows are next
 * bound. FansAddAdapter overrides just followText to change the label.
 */
package adapters;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.melnefen.wmjx.R;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;

import app.bean.follow.FollowableUser;
import list.adapter.ReadStateAdapter;

/**
 * Users with a follow button (follow_item_add_id, a child click): follow above 0 reads as
 * followed. Light mode draws the texts white for the dark short-video screens.
 */
public class FollowAddAdapter extends ReadStateAdapter<FollowableUser> {
    private boolean lightMode;

    public FollowAddAdapter(Context context) {
        super(context);
    }

    public void setLightMode(boolean lightMode) {
        this.lightMode = lightMode;
    }

    /**
     * Any follow value above 0 counts as followed; 0 or a negative value shows the follow prompt.
     */
    protected String followText(FollowableUser item) {
        return item.getFollow() > 0 ? "已关注" : "+ 关注";
    }

    @Override
    protected void convert(BaseViewHolder2 holder, FollowableUser item, int position) {
        ThisAppApplication.showImageWithPlaceholder(item.getFace(), (ImageView) holder.getView(R.id.follow_item_face_id), R.drawable.skin_user_center_face);
        holder.setText(R.id.follow_item_title_id, item.getNick());
        holder.setText(R.id.follow_item_add_id, followText(item));
        // Only the title takes this color; the button label is not recolored here.
        int textColor = lightMode ? Color.WHITE : Color.parseColor("#333333");
        holder.setTextColor(R.id.follow_item_title_id, textColor);
        holder.setVisible(R.id.userv, item.getIdent() == 1);
        // Registers the button for child clicks through SuperBaseAdapter's listener.
        holder.setOnChildClickListener(R.id.follow_item_add_id, new SuperBaseAdapter.OnItemChildClickListener());
        super.convert(holder, item, position);
    }

    @Override
    protected int getItemType(int position, FollowableUser item) {
        return R.layout.follow_add_item_layout;
    }
}
