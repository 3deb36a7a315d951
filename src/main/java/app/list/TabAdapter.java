/*
 * Keeps one selected index and repaints only the old and new rows when it changes. The
 * RecyclerView it is attached to is stored so callers can reach it through the adapter.
 */
package app.list;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ThisAppApplication;
import com.melnefen.wmjx.R;

import app.model5.ContentItem;
import me.jingbin.library.adapter.BaseByViewHolder;
import me.jingbin.library.adapter.BaseRecyclerAdapter;

/**
 * The hot-list tabs: one title each, the selected one in the highlight colour.
 */
public class TabAdapter extends BaseRecyclerAdapter<ContentItem> {

    /**
     * Starts at 0, so the first tab is highlighted before any selectTab call; the value is not
     * checked against the item count.
     */
    private int selectedPosition = 0;
    private RecyclerView recyclerView;

    public TabAdapter() {
        super(R.layout.hotlist_tab_item_layout);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView view) {
        super.onAttachedToRecyclerView(view);
        recyclerView = view;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Returns null for an out-of-range position instead of throwing.
     */
    public ContentItem getTab(int position) {
        if (position < 0 || position >= getItemCount()) {
            return null;
        }
        return getItemData(position);
    }

    /**
     * Both rows are notified so the old one loses its highlight; selecting the current tab again
     * notifies the same row twice.
     */
    public void selectTab(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(old);
        notifyItemChanged(position);
    }

    public void clearData() {
        clear();
    }

    @Override
    protected void bindView(BaseByViewHolder<ContentItem> holder, ContentItem item, int position) {
        holder.setText(R.id.hotlist_tab_txt_id, item.getTitle());
        int color = position == selectedPosition ? R.color.hot_onttype_txt_select_color : R.color.hot_onttype_txt_numbig_color;
        holder.setTextColor(R.id.hotlist_tab_txt_id, ThisAppApplication.getInstance().getResources().getColor(color));
    }
}
