/*
 * Binds each GroupBuyItem of a mall list to one row. It loads the item's face picture through the
 * application's banner loader and fills in the title, a stock-left label and a points-price label,
 * then hands the row to ReadStateAdapter's own binding.
 */
package shop;

import android.content.Context;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.melnefen.wmjx.R;

import app.model3.GroupBuyItem;
import list.adapter.ReadStateAdapter;

/**
 * Goods of one mall group: picture, name, stock left and price in points.
 */
public class ShopAdapter extends ReadStateAdapter<GroupBuyItem> {

    public ShopAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder2 holder, GroupBuyItem item, int position) {
        ThisAppApplication.showImageBanner(item.getFace(), (ImageView) holder.getView(R.id.face));
        holder.setText(R.id.title, item.getTitle());
        // For example, surplus 3 gives "剩余：3个" and price 200 gives "200积分".
        holder.setText(R.id.sy, "剩余：" + item.getSurplus() + "个");
        holder.setText(R.id.jf_num, item.getPrice() + "积分");
        // Runs after the fields above are set, so the base binding sees a fully filled row.
        super.convert(holder, item, position);
    }

    @Override
    protected int getItemType(int position, GroupBuyItem item) {
        // Every position returns the same layout, so the list has a single view type.
        return R.layout.wmjx_mall_list_item_layout;
    }
}
