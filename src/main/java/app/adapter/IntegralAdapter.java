/*
 * Shows a balance record as a row with its remark, a signed amount whose color depends on its
 * sign, and a formatted time, before ReadStateAdapter's convert runs.
 */
package app.adapter;

import android.content.Context;

import app.model3.BalanceRecord;
import app.util2.AppUtils;
import com.app.ThisAppApplication;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.melnefen.wmjx.R;

import list.adapter.ReadStateAdapter;

public class IntegralAdapter extends ReadStateAdapter<BalanceRecord> {

    public IntegralAdapter(Context c) {
        super(c);
    }

    @Override
    protected void convert(BaseViewHolder2 holder, BalanceRecord item, int position) {
        holder.setText(R.id.user_integal_item_title_id, item.getRemark());
        // Only amounts above zero get a "+" prefix and the normal text color. For example, 10
        // shows "+10", while -5 shows "-5" and 0 shows "0", both with the red color resource.
        if (item.getAmount() > 0) {
            holder.setText(R.id.user_integal_item_add_id, "+" + item.getAmount());
            holder.setTextColor(R.id.user_integal_item_add_id, ThisAppApplication.getInstance().getResources().getColor(R.color.user_integal_item_txt_color));
        } else {
            holder.setText(R.id.user_integal_item_add_id, "" + item.getAmount());
            holder.setTextColor(R.id.user_integal_item_add_id, ThisAppApplication.getInstance().getResources().getColor(R.color.user_integal_item_txt_red_color));
        }
        // intime is multiplied by 1000L before formatting, which treats it as seconds.
        holder.setText(R.id.user_integal_item_time_id, AppUtils.formatTimestampWith(item.getIntime() * 1000L, "yyyy-MM-dd HH:mm"));

        super.convert(holder, item ,position);
    }

    @Override
    protected int getItemType(int position, BalanceRecord item) {
        return R.layout.user_integal_item_layout;
    }

}
