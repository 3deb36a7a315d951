/*
 * Binds each keyword string to the text view of a search history row; the caller picks the row
 * layout through the constructor.
 */
package app.searchadapter;

import com.melnefen.wmjx.R;

import me.jingbin.library.adapter.BaseByViewHolder;
import me.jingbin.library.adapter.BaseRecyclerAdapter;

/**
 * The search screen's recent keywords, one chip each.
 */
public class SearchHistoryAdapter extends BaseRecyclerAdapter<String> {
    public SearchHistoryAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void bindView(BaseByViewHolder<String> holder, String keyword, int position) {
        holder.setText(R.id.search_item_txt_id, keyword);
    }
}
