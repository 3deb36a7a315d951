/*
 * Renders a points task row with its title, description, icon, progress count and daily limit
 * line, plus an action button. The button's text, color and background depend on whether the count
 * has reached the limit. The button is hidden when the task has no label, and the row then goes
 * through ReadStateAdapter's convert.
 */
package app.adapter;

import android.content.Context;
import android.widget.ImageView;

import app.core.KtUtilsKt;
import util.StringUtils2;
import com.app.ThisAppApplication;
import com.app.bean.user.IntegralItem;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.melnefen.wmjx.R;

import list.adapter.ReadStateAdapter;

public class IntegralTaskAdapter extends ReadStateAdapter<IntegralItem> {
    public IntegralTaskAdapter(Context c) {
        super(c);
    }

    @Override
    protected void convert(BaseViewHolder2 holder, IntegralItem item, int position) {
        holder.setText(R.id.user_integral_task_item_title_id, item.getRemark());
        holder.setText(R.id.user_integral_task_item_remark_id, item.getDesc());
        // sum is the limit from getDay and num is the count from getUse. A sum of 0 is displayed
        // as having no daily limit.
        int sum = item.getDay();
        int num = item.getUse();
        holder.setText(R.id.num, num + "");
        KtUtilsKt.loadImage((ImageView) holder.getView(butterknife.R.id.icon), item.getIcon());
        String txt = item.getLabel();
        // The finished state needs the count to equal a non-zero limit. With limit 5, a count of 5
        // shows the finished text and a count of 3 shows the label. A limit of 0 never shows
        // finished, even with a count of 0.
        if (sum == num && sum != 0) {
            holder.setText(R.id.go_read_id, "已完成");
            holder.setTextColor(R.id.go_read_id, ThisAppApplication.getInstance().getResources().getColor(R.color.user_jf_item_finish_txt_color));
            holder.setBackgroundResource(R.id.go_read_id, R.drawable.user_jf_item_finish_bt_bg_layout);
        } else {
            holder.setText(R.id.go_read_id, txt);
            holder.setTextColor(R.id.go_read_id, ThisAppApplication.getInstance().getResources().getColor(R.color.user_jf_item_not_finish_txt_color));
            holder.setBackgroundResource(R.id.go_read_id, R.drawable.user_jf_item_not_finish_bt_bg_layout);
        }
        if (sum == 0) {
            holder.setText(R.id.numsum, "");
            holder.setText(R.id.user_integral_task_item_remark1_id, "每日无上限");
        } else {
            holder.setText(R.id.numsum, "/" + sum);
            // With a limit of 20, the count line reads "/20" after the count, and the remark
            // embeds 20 through %d.
            holder.setText(R.id.user_integral_task_item_remark1_id, String.format("每日上限%d积分", sum));
        }
        // Visibility is set in both directions on each bind, so a reused row never keeps a stale
        // state from another task.
        if (StringUtils2.isEmpty(txt)) {
            holder.setVisible(R.id.go_read_id, false);
        } else {
            holder.setVisible(R.id.go_read_id, true);
        }

        holder.setOnChildClickListener(R.id.go_read_id, new SuperBaseAdapter.OnItemChildClickListener());
        super.convert(holder, item,position);
    }

    @Override
    protected int getItemType(int position, IntegralItem item) {
        return R.layout.user_integral_tasknews_list_item_layout;
    }
}
