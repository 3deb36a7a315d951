/*
 * Shows a row of category groups, each with a name and a cover image, and highlights the selected
 * one. addData appends groups and redraws. Binding sizes each cell from the screen width, colours
 * the selected name and stores the position on the cell. A tap reads that position back, updates
 * selectedPosition, hands the group to the listener and redraws every row.
 */
package com.app.ui.adapter.intealmall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.ThisAppApplication;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import app.analytics.ClickTracker;
import app.model3.MallGroup;
import app.util2.AppUtils;

/**
 * Description：分类适配器
 */
public class IntegalMallSortAdapter extends RecyclerView.Adapter<IntegalMallSortAdapter.SortViewHolder> implements View.OnClickListener {

    /**
     * Starts empty and only grows through addData; it is never null.
     */
    private List<MallGroup> items = new ArrayList<>();
    private Context context;
    /**
     * Starts at 0, so the first category is highlighted before any tap.
     */
    private int selectedPosition = 0;
    private OnSortSelectedListener listener;

    public IntegalMallSortAdapter(Context context) {
        this.context = context;
    }

    public void addData(List<MallGroup> list){
        if(list != null){
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(SortViewHolder holder, int position) {

        // 要根据屏幕的大小，显示不同个分类，这样效果才好
        SortViewHolder.getRootView(holder).getLayoutParams().width = (int) (AppUtils.getScreenWidth()/4.5f);


        SortViewHolder.getTextView(holder).setText(items.get(position).getName());

        // The selected cell uses the red colour resource and the others use the list text colour,
        // so a rebind always repaints both states.
        if(selectedPosition == position){
            SortViewHolder.getTextView(holder).setTextColor(ThisAppApplication.getInstance().getResources().getColor(R.color.default_red_color));
        }else{
            SortViewHolder.getTextView(holder).setTextColor(ThisAppApplication.getInstance().getResources().getColor(R.color.skin_day_column_list_txt_color));
        }

        ThisAppApplication.showImageCover(items.get(position).getFace(), SortViewHolder.getImageView(holder));

        // The position tag is what onClick turns back into selectedPosition.
        SortViewHolder.getRootView(holder).setTag(position);
        SortViewHolder.getRootView(holder).setOnClickListener(this);
    }

    @Override
    public SortViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SortViewHolder(LayoutInflater.from(context).inflate(R.layout.integal_mall_sort_item_layout, parent, false));
    }



    public void setOnSortSelectedListener(OnSortSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    @QtDataInstrumented
    public void onClick(View v) {


        // Views without a tag change nothing, but the click is still tracked below.
        if (v.getTag() != null) {
            selectedPosition = (int) v.getTag();
            if(listener != null){
                listener.onSortSelected(items.get(selectedPosition));
            }
            // A full refresh is needed because both the previously selected cell and the new one
            // must be recoloured.
            notifyDataSetChanged();
        }

        ClickTracker.trackViewClick(v);
    }

    /**
     * Looks up the image, text and root views once per inflated cell. The static getters let the
     * outer adapter read them.
     */
    public static class SortViewHolder extends RecyclerView.ViewHolder{

        private ImageView imageView;
        private TextView textView;
        private View rootView;

        public SortViewHolder(View view){
            super(view);

            imageView = (ImageView) view.findViewById(R.id.integal_sort_item_img_id);
            textView = (TextView) view.findViewById(R.id.integal_sort_item_txt_id);
            rootView = view.findViewById(R.id.sort_item_root_id);

        }

        private static ImageView getImageView(SortViewHolder holder){
            return holder.imageView;
        }

        private static TextView getTextView(SortViewHolder holder){
            return holder.textView;
        }

        private static View getRootView(SortViewHolder holder){
            return holder.rootView;
        }
    }

    public interface OnSortSelectedListener{

        public void onSortSelected(MallGroup group);
    }
}
