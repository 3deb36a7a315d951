/*
 * Shows a horizontal tab strip of ColumnItem titles in which one position is selected. The
 * selected row gets the skin pack's selected background and white text, and every other row gets
 * the not-selected background and the list text color. Each bind tags the row's root with its
 * position. A click reads that tag back, records it as selected and posts a PhotoItem with
 * position 9042 and the index as data to the default EventBus for subscribers. A click does not
 * redraw the strip, so the highlight moves only when setSelectedPosition is called or the rows
 * bind again.
 */
package com.app.ui.adapter.special;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.ClickTracker;
import app.theme.ThemeSkinManager;
import app.util2.PhotoItem;

import com.app.ThisAppApplication;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import column.ColumnItem;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SpecialGroupItemAdapter  extends RecyclerView.Adapter<SpecialGroupItemAdapter.GroupItemViewHolder>
        implements View.OnClickListener{

    private Context context;//上下文
    private List<ColumnItem> items = new ArrayList<>();//数据集合
    private int selectedPosition = 0;//默认选择第一个

    public SpecialGroupItemAdapter(Context context){
        this.context = context;
    }

    /**
     * Replaces the whole contents. A null list is ignored and the old items stay.
     */
    public void addData(List<ColumnItem> list){
        if(list != null) {
            clearItems();
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void clearItems(){
        if(items != null){
            items.clear();
        }
    }

    public ColumnItem getItem(int position){
        // Throws IndexOutOfBoundsException for a position outside the list.
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(GroupItemViewHolder holder, int position) {

        if(position == selectedPosition){
            holder.rootLayout.setBackground(ThemeSkinManager.getInstance().getCurrentSkinPack().getDrawable(R.drawable.special_detail_group_select_item_bg));
            holder.titleView.setTextColor(ThisAppApplication.getInstance().getResources().getColor(R.color.color_white));
        }else{
            holder.rootLayout.setBackgroundResource(R.drawable.special_detail_group_notselect_item_bg);
            holder.titleView.setTextColor(ThisAppApplication.getInstance().getResources().getColor(R.color.skin_day_column_list_txt_color));
        }

        holder.titleView.setText(items.get(position).getTitle());
        // The tag is set on every bind, so a reused holder carries its current index rather than
        // an old one.
        holder.rootLayout.setTag(position);
        holder.rootLayout.setOnClickListener(this);
    }

    @Override
    public GroupItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupItemViewHolder(LayoutInflater.from(context).inflate(R.layout.special_detail_group_item_layout, parent, false));
    }

    /**
     * Redraws every row so that both the old and the new selection update. An index outside the
     * list leaves no row highlighted.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    @QtDataInstrumented
    public void onClick(View v) {

        if(v.getTag() != null){
            // Only the field changes here, and nothing is notified.
            this.selectedPosition = (int) v.getTag();
            EventBus.getDefault().post(new PhotoItem().setPosition(9042).setData(selectedPosition));
        }
        // Click tracking runs for every click, whether or not the view has a tag.
        ClickTracker.trackViewClick(v);
    }


    /**
     * ViewHolder
     */
    public static class GroupItemViewHolder extends RecyclerView.ViewHolder{

        private TextView titleView;
        private LinearLayout rootLayout;

        /**
         * Both views are looked up once per holder, so special_detail_group_item_layout must
         * contain these two ids.
         */
        public GroupItemViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.special_detail_group_item_txt_id);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.special_detail_group_item_root_id);
        }
    }
}
