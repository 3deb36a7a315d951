/*
 * Fills each exchange-record row of the one history layout. When the record has goods, the row
 * shows their image, title and price with the 积分 suffix. Every row shows the exchange time, from
 * seconds to milliseconds and formatted to the minute, and the coupon button, which gets a new
 * SuperBaseAdapter.OnItemChildClickListener.
 */
package exchange;

import android.content.Context;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.melnefen.wmjx.R;

import app.model3.CouponRecord;
import app.model3.Goods;
import app.util2.AppUtils;
import list.adapter.ReadStateAdapter;

/**
 * Exchange records: the goods exchanged, its price and the exchange time; the button opens the
 * coupon.
 */
public class ExchangeRecordAdapter extends ReadStateAdapter<CouponRecord> {

    public ExchangeRecordAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder2 holder, CouponRecord item, int position) {
        Goods goods = item.getCommodity();
        // A record without goods leaves the image, title and price views untouched here.
        if (goods != null) {
            ThisAppApplication.showImageBanner(goods.getFace(), (ImageView) holder.getView(R.id.face));
            holder.setText(R.id.title, goods.getTitle());
            holder.setText(R.id.jf_num, goods.getPrice() + "积分");
        }
        // intime is in seconds
        holder.setText(R.id.ts, AppUtils.formatTimestampWith(item.getIntime() * 1000L, "yyyy-MM-dd HH:mm"));
        holder.setText(R.id.confirm, "查看兑换券");
        holder.setOnChildClickListener(R.id.confirm, new SuperBaseAdapter.OnItemChildClickListener());
        // The base adapter's convert runs last, after all of this row's views are set.
        super.convert(holder, item, position);
    }

    @Override
    protected int getItemType(int position, CouponRecord item) {
        // Every row uses this one layout, whatever the position.
        return R.layout.wmjx_mall_history_list_item_layout;
    }
}
