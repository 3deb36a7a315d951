package app.searchadapter;

import android.content.Context;

import com.melnefen.wmjx.R;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;

import list.adapter.ReadStateAdapter;

/**
 * The search screen's main list: it holds the history, hot and topic sections as header views and
 * shows any item as a line of text.
 */
public class SearchListAdapter extends ReadStateAdapter<Object> {
    public SearchListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder2 holder, Object item, int position) {
        holder.setText(R.id.search_item_txt_id, String.valueOf(item));
    }

    @Override
    protected int getItemType(int position, Object item) {
        return R.layout.search_history_item_layout;
    }
}
