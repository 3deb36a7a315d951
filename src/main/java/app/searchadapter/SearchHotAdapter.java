/*
 * Binds hot search items to rows, putting a rank number and the item's title into each.
 */
package app.searchadapter;

import com.melnefen.wmjx.R;

import app.model5.ContentItem;
import me.jingbin.library.adapter.BaseByViewHolder;
import me.jingbin.library.adapter.BaseRecyclerAdapter;

/**
 * The hot searches, numbered from 1, each with its title.
 */
public class SearchHotAdapter extends BaseRecyclerAdapter<ContentItem> {
    public SearchHotAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void bindView(BaseByViewHolder<ContentItem> holder, ContentItem item, int position) {
        // Ranks start at 1, so the item at position 0 shows "1" and the one at position 4 shows
        // "5".
        holder.setText(R.id.search_hot_item_index_id, String.valueOf(position + 1));
        holder.setText(R.id.search_item_txt_id, item.getTitle());
    }
}
