/*
 * Drives a special-topic detail list whose rows are chosen by NewsArticle gtype and mType. Value
 * -3 is a row holding a horizontal strip of group tabs, -1 and -2 are load-more footers, 1 is a
 * heading, a non-empty mType marks a group label, and everything else is an article bound by the
 * parent column adapter. The tab strip is built again from groups and selectedIndex each time the
 * -3 row binds, so setGroups must come before that bind. After the bind, setSelectedIndex,
 * smoothScrollTo and getVisibleItemRange reach the strip through the stored headerRecycler and
 * groupAdapter. appendItems, insertItems and clearItems change data and notify ranges shifted by
 * the header count.
 */
package com.app.ui.adapter.special;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.article.NewsArticle;

import com.app.ui.adapter.main.MelneFenColumnAdapter;
import com.app.ui.view.layoutmanager.CenterLinearLayoutManager;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.melnefen.wmjx.R;

import column.ColumnItem;

import java.util.List;

import app.util2.AppHelper;
import util.StringUtils2;

public class MelnefenSpecialAdapter extends MelneFenColumnAdapter {

    private RecyclerView headerRecycler;
    private SpecialGroupItemAdapter groupAdapter;
    private Context context2;
    private List<ColumnItem> groups;
    private int selectedIndex;


    public MelnefenSpecialAdapter(Context app){
        super(app);
        this.context2 = app;
    }

    /**
     * A null list is ignored. The insert starts at old size + 1 with no header, or at old size +
     * headerCount + 1 otherwise. For example, 10 items plus 3 appended with one header starts at
     * 13 - 3 + 1 + 1 = 12.
     */
    public void appendItems(List<NewsArticle> list){

        if(list != null){
            data.addAll(list);
            if(getHeaderCount() == 0) {
                notifyItemRangeInserted(data.size() - list.size() + 1,
                        list.size());
            }else {
                notifyItemRangeInserted(data.size() - list.size() + getHeaderCount() + 1,
                        list.size());
            }
        }
    }

    /**
     * With no header, everything is dropped. With headers, data item 0 is kept and the rest are
     * removed one at a time from index 1, with the range reported from headerCount + 2. For
     * example, 8 items and one header remove 7 items, reported as rows 3 to 9.
     */
    public void clearItems(){
        int size = data.size();
        if(getHeaderCount() == 0) {
            data.clear();
            notifyDataSetChanged();
        }else {
            int preserve = 1;
            while (preserve < data.size()) {
                data.remove(preserve);
            }
            notifyItemRangeRemoved(getHeaderCount() + preserve + 1, size - preserve);
        }
    }

    /**
     * Returns null until the -3 row has bound. After that, groups must be non-null, and the
     * array's format comes from AppHelper.findFirstVisibleOffset.
     */
    public int[] getVisibleItemRange(){
        if(headerRecycler != null) {
            return AppHelper.findFirstVisibleOffset(headerRecycler, groups.size(), 0);
        }else{
            return null;
        }
    }


    /**
     * position is a data index. Rows from position + headerCount + 1 are announced as inserted,
     * and the row just before them is re-bound. With two headers, position 0 and 5 items, that
     * means rows 3 to 7 are inserted and row 2 is changed.
     */
    public void insertItems(List<NewsArticle> list, int position){

        data.addAll(position, list);
        notifyItemRangeInserted(position+1 + getHeaderCount(), list.size());
        notifyItemChanged(position + getHeaderCount());
    }

    @Override
    public void convert(BaseViewHolder2 helper, NewsArticle item, int position) {
        // Each bind of the tab row makes a new SpecialGroupItemAdapter, so headerRecycler and
        // groupAdapter always refer to the most recently bound strip.
        if(item.getGtype() == -3){
            headerRecycler = (RecyclerView) helper.getView(R.id.main_item_header_recy_id);
            groupAdapter = new SpecialGroupItemAdapter(context2);

            headerRecycler.setLayoutManager(new CenterLinearLayoutManager(context2, LinearLayoutManager.HORIZONTAL, false));
            headerRecycler.setAdapter(groupAdapter);
            // addData ignores a null groups list, which leaves the new strip empty.
            groupAdapter.addData(groups);
            // The stored index is applied again so the selection survives rebuilding the strip.
            groupAdapter.setSelectedPosition(selectedIndex);
            return;
        }
        if(item.getGtype() == -1 || item.getGtype() == -2){
            helper.setOnChildClickListener(R.id.click_load_more_id, new SuperBaseAdapter.OnItemChildClickListener());
            if(item.getGtype() == -2){
                // The no-more-data state sets its text but hides the same view, so that footer
                // shows nothing.
                helper.setVisible(R.id.click_load_more_id, false);
                helper.setText(R.id.click_load_more_id, "没有更多数据了");
            }else{
                helper.setText(R.id.click_load_more_id, "点击加载更多");
                helper.setVisible(R.id.click_load_more_id, true);
            }
        }else {

            if(item.getGtype() == 1){
                helper.setText(R.id.head_group_title_id, item.getTitle());
            }else if(!StringUtils2.isEmpty(item.getmType())){
                helper.setText(R.id.special_detail_group_item_txt_id, item.getTitle());
                onItemBound(helper.getItemView());
            }else {
                super.convert(helper, item, position);

                // position is used directly as a data index here. The divider shows only when the
                // next data item has an empty mType and is not a -1 or -2 footer. For the last
                // data item the check is skipped, so the divider keeps whatever visibility the
                // reused view had.
                if(position + 1 < data.size() && helper.getView(R.id.list_fg_id) != null){
                    if(StringUtils2.isEmpty(data.get(position + 1).getmType()) &&
                            data.get(position + 1).getGtype() != -1 &&
                            data.get(position + 1).getGtype() != -2) {
                        helper.getView(R.id.list_fg_id).setVisibility(View.VISIBLE);
                    }else{
                        helper.getView(R.id.list_fg_id).setVisibility(View.GONE);
                    }
                }
            }
        }
    }


    /**
     * gtype is checked before mType, so a -1 row that also has an mType still gets the footer
     * layout.
     */
    @Override
    protected int getItemType(int pos, NewsArticle item) {
        if(item.getGtype() == -3){
            return R.layout.special_detail_group_recycle_layout;
        }else if(item.getGtype() == -1 || item.getGtype() == -2){
            return R.layout.special_detail_group_load_more_layout;
        }else{
            if(item.getGtype() == 1){
                return R.layout.special_detail_group_head_item_layout;
            }else if(!StringUtils2.isEmpty(item.getmType())){
                return R.layout.melnefen_special_detail_group_item_layout;
            }else {
                return super.getItemType(pos, item);
            }
        }
    }

    /**
     * Does nothing until the tab row binds. The cast relies on the CenterLinearLayoutManager that
     * convert installs, and the scroll is given a fresh RecyclerView.State.
     */
    public void smoothScrollTo(int pos){
        if(headerRecycler != null){
            CenterLinearLayoutManager layoutManager = (CenterLinearLayoutManager) headerRecycler.getLayoutManager();
            layoutManager.smoothScrollToPosition(headerRecycler, new RecyclerView.State(), pos);
        }
    }

    /**
     * Only the reference is stored. The strip picks it up the next time the -3 row binds.
     */
    public void setGroups(List<ColumnItem> list) {
        this.groups = list;
    }

    /**
     * A strip that already exists is updated at once, and the index is also kept for the next
     * rebuild.
     */
    public void setSelectedIndex(int selectedIndex) {
        if(groupAdapter != null){
            groupAdapter.setSelectedPosition(selectedIndex);
        }
        this.selectedIndex = selectedIndex;
    }
}
