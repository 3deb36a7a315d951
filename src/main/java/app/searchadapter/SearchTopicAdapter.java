/*
 * Binds each hot topic to one card of the given layout: its title between # marks and its
 * description beneath.
 */
package app.searchadapter;

import com.melnefen.wmjx.R;

import app.model5.ContentItem;
import me.jingbin.library.adapter.BaseByViewHolder;
import me.jingbin.library.adapter.BaseRecyclerAdapter;

/**
 * The hot topics, a horizontal row of titled cards.
 */
public class SearchTopicAdapter extends BaseRecyclerAdapter<ContentItem> {
    public SearchTopicAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void bindView(BaseByViewHolder<ContentItem> holder, ContentItem item, int position) {
        // A title of "rain" shows as "#rain#"; a null title shows as "#null#".
        holder.setText(R.id.search_item_txt_id, "#" + item.getTitle() + "#");
        holder.setText(R.id.search_topic_item_desc_id, item.getDescription());
    }
}
