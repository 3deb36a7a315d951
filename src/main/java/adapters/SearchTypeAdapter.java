/*
 * Binds AdEntry items as search categories: every row uses the search popup item layout and shows
 * the entry's title, then the base ReadStateAdapter binding runs.
 */
package adapters;

import android.content.Context;

import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.melnefen.wmjx.R;

import app.model5.AdEntry;
import list.adapter.ReadStateAdapter;

/**
 * The search categories, one title a row.
 */
public class SearchTypeAdapter extends ReadStateAdapter<AdEntry> {

    public SearchTypeAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder2 holder, AdEntry item, int position) {
        // Only the title is read from the entry; its other fields do not affect the row.
        holder.setText(R.id.search_popu_txt_id, item.getTitle());
        super.convert(holder, item, position);
    }

    @Override
    protected int getItemType(int position, AdEntry item) {
        return R.layout.search_popu_item_layout;
    }
}
