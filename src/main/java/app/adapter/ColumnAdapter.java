/*
 * Binds a LocationItem's title and release time into a list row, hands off to ReadStateAdapter's
 * convert, and supports removing a single row while refreshing the rows after it.
 */
package app.adapter;

import android.content.Context;

import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.melnefen.wmjx.R;

import app.util2.AppUtils;
import util.StringUtils2;
import location.LocationItem;
import list.adapter.ReadStateAdapter;

public class ColumnAdapter extends ReadStateAdapter<LocationItem> {
    public ColumnAdapter(Context c) {
        super(c);
    }

    @Override
    protected void convert(BaseViewHolder2 holder, LocationItem item, int position) {
        holder.setText(R.id.column_item_top_id, item.getTitle());
        // Release time takes three forms. An all-digit value is read as epoch seconds and
        // multiplied by 1000 before formatting, a value containing "T" is parsed as an ISO date,
        // and any other non-empty text is shown as is. An empty value leaves the time view unset.
        if (StringUtils2.isNumeric(item.getReleaseTime())) {
            holder.setText(R.id.column_item_noimg_time_id, AppUtils.formatTimestampWith(Long.valueOf(item.getReleaseTime()) * 1000L, "yyyy-MM-dd HH:mm"));
        } else if (!StringUtils2.isEmpty(item.getReleaseTime())) {
            if (item.getReleaseTime().contains("T")) {
                holder.setText(R.id.column_item_noimg_time_id, AppUtils.formatIsoDate(item.getReleaseTime(), "yyyy-MM-dd HH:mm"));
            } else {
                holder.setText(R.id.column_item_noimg_time_id, item.getReleaseTime());
            }
        }
        super.convert(holder, item,position);
    }

    /**
     * position must be a valid index of data.
     */
    public void removeItem(int position) {
        data.remove(position);
        notifyItemRemoved(position + 1);
        if (position != data.size()) { // 如果移除的是最后一个，忽略
            // Rebinds every row after the removed one. For example, removing index 2 from five
            // items leaves four, so the range covers rows 2 and 3.
            notifyItemRangeChanged(position, data.size() - position);
        }
    }

    @Override
    protected int getItemType(int position, LocationItem item) {
        return R.layout.user_like_item_layout;
    }
}
