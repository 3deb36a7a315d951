/*
 * Lists NewsArticle titles, coloring the one whose id equals selectedId as selected and all others
 * in the normal color. setSelectedId redraws the whole list. The starting value -1 matches no row
 * unless an article has id -1.
 */
package adapters;

import android.content.Context;

import com.app.ThisAppApplication;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.melnefen.wmjx.R;

import java.util.List;

import app.article.NewsArticle;
import list.adapter.ReadStateAdapter;

/**
 * The broadcast play list: the article being played (selectedId) is highlighted, and "原文" opens
 * the article.
 */
public class PlayListAdapter extends ReadStateAdapter<NewsArticle> {

    private int selectedId = -1;

    public PlayListAdapter(Context context) {
        super(context);
    }

    /**
     * Returns the adapter's own data list, not a copy, so changes made through it alter what the
     * adapter shows.
     */
    public List<NewsArticle> getMData() {
        return data;
    }

    public int getSelectedId() {
        return selectedId;
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder2 holder, NewsArticle item, int position) {
        holder.setText(R.id.play_list_item_title_id, item.getTitle());
        // Colors come from the application instance's resources rather than from the row's
        // context.
        holder.setTextColor(R.id.play_list_item_title_id, ThisAppApplication.getInstance().getResources().getColor(
                item.getId() == selectedId ? R.color.hot_onttype_txt_select_color : R.color.hot_onttype_txt_numbig_color));
        holder.setOnChildClickListener(R.id.play_list_item_open_id, new SuperBaseAdapter.OnItemChildClickListener());
        super.convert(holder, item, position);
    }

    @Override
    protected int getItemType(int position, NewsArticle item) {
        return R.layout.play_list_item_layout;
    }
}
