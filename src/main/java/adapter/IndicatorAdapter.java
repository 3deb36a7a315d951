/*
 * Draws one indicator image per list entry, giving the selected drawable to the entry at
 * selectedIndex and the unselected one to all others, so moving the highlight only changes
 * selectedIndex and redraws the list. The Integer values themselves are never read by the binding.
 */
package adapter;

import android.content.Context;

import com.melnefen.wmjx.R;

import java.util.List;

import base.BaseAdapter;
import base.ViewHolder;

/**
 * Page dots under the music types: one per page, the current page highlighted.
 */
public class IndicatorAdapter extends BaseAdapter<Integer> {

    private int selectedIndex = 0;

    public IndicatorAdapter(Context context, List<Integer> list) {
        super(context, list);
    }

    /**
     * Skips the full redraw when the index is unchanged; selectItem below redraws even then.
     */
    public void selectIndex(int index) {
        if (index == selectedIndex) {
            return;
        }
        selectedIndex = index;
        notifyDataSetChanged();
    }

    public void selectItem(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_indicator;
    }

    @Override
    protected void bindItem(ViewHolder holder, Integer bean, int position) {
        holder.getImageView(R.id.imgIndicator).setImageResource(position == selectedIndex
                ? R.drawable.detail_news_advert_line_select : R.drawable.detail_news_main_advert_line_unselect);
    }
}
