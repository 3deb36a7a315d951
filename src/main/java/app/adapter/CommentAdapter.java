/*
 * Fills a comment notice row with the commenter's face and nickname, the formatted time, the
 * comment text and the source title, then defers to ReadStateAdapter's convert.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.forum.bean.Notice;
import app.forum.bean.Source;
import app.forum.bean.UserProfile;
import app.util2.AppUtils;
import com.app.ThisAppApplication;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.melnefen.wmjx.R;

import list.adapter.ReadStateAdapter;

public class CommentAdapter extends ReadStateAdapter<Notice> {
    public CommentAdapter(Context c) {
        super(c);
    }

    @Override
    protected void convert(BaseViewHolder2 holder, Notice item, int position) {
        // The delete button's listener is attached on every bind, so a recycled row always carries
        // it.
        holder.setOnChildClickListener(R.id.comment_delete_id, new SuperBaseAdapter.OnItemChildClickListener());
        UserProfile p;
        p = item.getUser();
        // Without a user, the face and name views are not written and keep their prior content.
        // The same holds for the title view when the source is null.
        if (p != null) {
            ThisAppApplication.showImageWithPlaceholder(p.getFace(), (ImageView) holder.getView(R.id.comment_user_face_id), R.drawable.skin_user_center_face);
            holder.setText(R.id.comment_user_name_id, p.getNick());
        }
        holder.setText(R.id.comment_user_time_id, AppUtils.formatIsoDate(item.getIntime(), "yyyy-MM-dd HH:mm"));
        holder.setText(R.id.comment_user_comment_id, item.getContent());
        Source s = item.getSource();
        if (s != null) {
            holder.setText(R.id.user_comment_item_title_id, s.getTitle());
        }
        // The shared view is hidden for every row, whatever the item holds.
        holder.getView(R.id.comment_user_shared_id).setVisibility(View.GONE);
        super.convert(holder, item,position);
    }

    @Override
    protected int getItemType(int position, Notice item) {
        return R.layout.user_comment_item_parent_layout;
    }
}
