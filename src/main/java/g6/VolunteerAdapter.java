/*
 * Binds each VolunteerReply to the comment row layout: the user name and content go through
 * AppUtils.toUtf8String, the time is shown as given, and the face always gets the same drawable.
 * The caller sets lastPosition so that one row hides view fg_id.
 */
package g6;

import android.content.Context;

import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.melnefen.wmjx.R;

import app.bean.volunteer.VolunteerReply;
import app.util2.AppUtils;
import list.adapter.ReadStateAdapter;

/**
 * Replies to a volunteer post; the last row shows no separator.
 */
public class VolunteerAdapter extends ReadStateAdapter<VolunteerReply> {

    /**
     * -1 matches no position, so until setLastPosition is called every row shows fg_id.
     */
    private int lastPosition = -1;

    public VolunteerAdapter(Context context) {
        super(context);
    }

    /**
     * Only stores the value; rows already bound keep their fg_id visibility until they are bound
     * again.
     */
    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    @Override
    protected void convert(BaseViewHolder2 holder, VolunteerReply item, int position) {
        holder.setText(R.id.comment_user_name_id, AppUtils.toUtf8String(item.getUname()));
        holder.setText(R.id.comment_user_comment_id, AppUtils.toUtf8String(item.getContent()));
        holder.setText(R.id.comment_user_time_id, item.getAddtime());
        holder.setBackgroundResource(R.id.comment_user_face_id, R.drawable.skin_user_center_face);
        holder.setVisible(R.id.fg_id, position != lastPosition);
    }

    @Override
    protected int getItemType(int position, VolunteerReply item) {
        return R.layout.newsdetail_comment_item_layout;
    }
}
