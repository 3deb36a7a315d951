/*
 * Binds reservation orders (EnlistItem) into one fixed row layout: title, number of people booked,
 * amount due and a paid or unpaid status line. The ReadStateAdapter base convert then gets its own
 * pass over the same row.
 */
package app.vote;

import android.content.Context;

import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.melnefen.wmjx.R;

import app.bean.activity.EnlistItem;
import list.adapter.ReadStateAdapter;

public class ActivityOrderAdapter extends ReadStateAdapter<EnlistItem> {

    public ActivityOrderAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder2 baseViewHolder, EnlistItem model, int position) {

        baseViewHolder.setText(R.id.activity_item_title_id, model.getEnlist_title());
        baseViewHolder.setText(R.id.activity_item_number_id, "预约人数：" + model.getPeople());
        baseViewHolder.setText(R.id.activity_item_price_id, "应付金额：" + model.getPrice());
        // The payment flag only switches the status text between paid and unpaid; both cases write
        // the same view, so every recycled row gets fresh status text.
        if (model.isIsPayment()) {
            baseViewHolder.setText(R.id.activity_item_type_id, "订单状态：已支付");
        } else {
            baseViewHolder.setText(R.id.activity_item_type_id, "订单状态：未支付");
        }
        super.convert(baseViewHolder, model, position);
    }

    // 返回值就是该条目布局的id
    @Override
    protected int getItemType(int position, EnlistItem model) {
        return R.layout.user_activity_item_layout;
    }
}
