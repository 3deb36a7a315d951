/*
 * Displays notices with a title, an ISO release time and a read or unread status, and lets callers
 * flag one notice as read. markRead changes the item in data and refreshes the list. The next
 * convert for that row then switches it to the read colors and status text.
 */
package app.adapter;

import android.content.Context;

import app.util2.AppUtils;
import com.app.ThisAppApplication;
import com.app.bean.user.NoticeInfo;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.melnefen.wmjx.R;

import list.adapter.ReadStateAdapter;

public class NoticeAdapter extends ReadStateAdapter<NoticeInfo> {
    public NoticeAdapter(Context c) {
        super(c);
    }

    /**
     * position must be within data; when data is null, nothing happens.
     */
    public void markRead(int position){
        if(data!=null){
            data.get(position).setIsRead(true);
            // notifyDataSetChanged rebinds every visible row, not just the marked one.
            this.notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(BaseViewHolder2 holder, NoticeInfo item, int position) {

        holder.setText(R.id.notice_item_title_id, item.getTitle());
        holder.setText(R.id.notice_item_time_id, AppUtils.formatIsoDate(item.getReleaseTime(), "yyyy-MM-dd HH:mm"));

        // Only the read branch sets text colors, while the unread branch changes just the status
        // text.
        if (item.isIsRead()) {
            holder.setTextColor(R.id.notice_item_title_id, ThisAppApplication.getInstance().getResources().getColor(R.color.skin_list_item_read_txt_color));
            holder.setTextColor(R.id.notice_item_time_id, ThisAppApplication.getInstance().getResources().getColor(R.color.skin_list_item_read_txt_color));
            holder.setTextColor(R.id.notice_item_statue_id, ThisAppApplication.getInstance().getResources().getColor(R.color.skin_list_item_read_txt_color));
            holder.setText(R.id.notice_item_statue_id, "已读");
        } else {
            holder.setText(R.id.notice_item_statue_id, "未读");
        }

        super.convert(holder, item,position);
    }

    @Override
    protected int getItemType(int position, NoticeInfo item) {
        return R.layout.user_notice_item_layout;
    }
}
