/*
 * Lays out a hot-list feed in which each NewsArticle's gtype picks the row. Values -1, -2 and -3
 * are a load-more footer in its expand, no-more-data and loading states, -4 is a group title, and
 * any other value is an article. While displayMode is 0, articles use a numbered ranking layout.
 * Otherwise they fall back to the parent column adapter's layout and binding. getItemType and
 * convert must keep the same cases, because convert looks up views that exist only in the layout
 * getItemType chose. setDisplayMode does not refresh any rows, so already bound rows change only
 * when they are bound again.
 */
package com.app.ui.adapter.special;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.article.NewsArticle;

import com.app.ThisAppApplication;
import com.app.ui.adapter.main.MelneFenColumnAdapter;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.melnefen.wmjx.R;

import java.util.List;

public class HotListSpecialAdapter extends MelneFenColumnAdapter {


    /**
     * Any value other than 0 takes the parent layout, not only 1.
     */
    private int displayMode = 0;//0为1234型，1为正常显示

    public HotListSpecialAdapter(Context app){
        super(app);
    }


    /**
     * position is a data index. The new range is announced from position + headerCount + 1, and
     * the row at position + headerCount is re-bound. For example, with one header, position 4 and
     * 3 items, rows 6 to 8 are inserted and row 5 is changed. A null list throws from addAll.
     */
    public void insertItems(List<NewsArticle> list, int position){

        data.addAll(position, list);
        notifyItemRangeInserted(position+1 + getHeaderCount(), list.size());
        notifyItemChanged(position + getHeaderCount());
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    @Override
    public void convert(BaseViewHolder2 helper, NewsArticle item, int position) {
        if(item.getGtype() == -1 || item.getGtype() == -2 || item.getGtype() == -3){
            // All three footer states share one layout, and each bind registers a child-click
            // listener on its root.
            helper.setOnChildClickListener(R.id.click_load_more_root, new SuperBaseAdapter.OnItemChildClickListener());
            if(item.getGtype() == -2){
                helper.setVisible(R.id.downicon, false);
                helper.setText(R.id.click_load_more_id, "暂无更多数据");
            }else if(item.getGtype() == -3){
                helper.setText(R.id.click_load_more_id, "加载中");
                helper.setVisible(R.id.downicon, false);
            }else{
                helper.setText(R.id.click_load_more_id, "展开更多");
                helper.setVisible(R.id.downicon, true);
            }
        }else if(item.getGtype() == -4){
            helper.setText(R.id.special_detail_group_item_txt_id, item.getTitle());
        }else {

            if(displayMode == 0){
                // Position 0 shows the hot_list_number_icon image in place of a rank. number is
                // INVISIBLE rather than GONE, so it still holds its space in the row.
                if(position == 0){
                    helper.setVisible(butterknife.R.id.icon, true);
                    helper.getView(R.id.number).setVisibility(View.INVISIBLE);
                    helper.setBackgroundResource(butterknife.R.id.icon, R.mipmap.hot_list_number_icon);
                }else{
                    helper.setVisible(butterknife.R.id.icon, false);
                    helper.setBackgroundResource(butterknife.R.id.icon, R.drawable.transparen_bg);
                    helper.setVisible(R.id.number, true);
                }
                // The rank shown is position + 1, so position 1 reads "2". Position 0 gets empty
                // text because the icon stands in for it.
                if(position > 0){
                    helper.setText(R.id.number, String.format("%s", position + 1));
                }else{
                    helper.setText(R.id.number, "");
                }

                // Positions 1 to 3, shown as ranks 2 to 4, get app_dominant_color. Every later
                // rank gets hot_onttype_txt_numbig_color.
                if(position >= 1 && position <= 3){
                    helper.setTextColor(R.id.number, ContextCompat.getColor(ThisAppApplication.getInstance(), R.color.app_dominant_color));
                }else{
                    helper.setTextColor(R.id.number, ContextCompat.getColor(ThisAppApplication.getInstance(), R.color.hot_onttype_txt_numbig_color));
                }
                helper.setText(butterknife.R.id.title, item.getTitle());
            }else {
                super.convert(helper, item, position);
            }
        }
    }



    @Override
    protected int getItemType(int pos, NewsArticle item) {
        if(item.getGtype() == -1 || item.getGtype() == -2 || item.getGtype() == -3){
            return R.layout.hotlist_group_load_more_layout;
        }else if(item.getGtype() == -4){
            return R.layout.hotlist_group_item_layout;
        }else{
            // displayMode is read again each time a type is asked for, so the layout follows the
            // current mode only for rows bound after the change.
            if(displayMode == 0){
                return R.layout.hot_list_onetype_item_layout;
            }else {
                return super.getItemType(pos, item);
            }
        }
    }
}
