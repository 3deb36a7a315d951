/*
 * Shows a horizontal run of title-and-description cards. Each card's height is scaled from a fixed
 * 136 by 272 reference to a width derived from the screen. addData swaps in a new list,
 * onBindViewHolder sizes each card and fills its text, and onClick maps the root's position tag
 * back to an item, opens its target and then reports the click.
 */
package com.app.ui.adapter.advert;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model5.ContentItem;
import app.analytics.ClickTracker;
import app.util2.AppHelper;
import app.util2.AppUtils;

import com.app.ThisAppApplication;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/***横向item adapter***/
public class AdvertScrollTextItemGroupAdapter extends RecyclerView.Adapter<AdvertScrollTextItemGroupAdapter.ScrollTextHolder> implements View.OnClickListener {

    private Context context;
    /**
     * Starts empty and is not reassigned here, so getItemCount and the binds see only what addData
     * copied in.
     */
    private List<ContentItem> items = new ArrayList<>();

    public AdvertScrollTextItemGroupAdapter(Context context) {
        this.context = context;
    }


    /***重新设置数据源***/
    public void addData(List<ContentItem> items) {
        // A null input keeps the current items. Any other list, even an empty one, replaces them
        // and refreshes every row.
        if (items != null) {
            clearItems();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void clearItems() {
        if (this.items != null) {
            this.items.clear();
        }
    }


    @Override
    public void onBindViewHolder(ScrollTextHolder holder, int position) {
        int orignalHeight = 136;
        // On a 1080-pixel screen this is (int)(118800 / 267.0) = 444. Dividing by a double keeps
        // the fraction until the final truncation.
        int targetWidth = (int) ((AppUtils.getScreenWidth() * 110) / 267.0);//计算展示的宽度
        int originalPadding = 272;
        int targetPadding = ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_8);
        // The space_8 offset is taken off both sides, so the width passed on is 444 minus twice
        // that offset.
        AppUtils.scaleViewHeight(holder.root, orignalHeight, originalPadding, targetWidth - 2 * targetPadding);
        holder.title.setText(items.get(position).getTitle());
        holder.remark.setText(items.get(position).getDescription());
        // The tag holds the position at bind time. notifyDataSetChanged in addData rebinds every
        // row, so the tags follow the new list.
        holder.root.setTag(position);
        holder.root.setOnClickListener(this);
    }

    @Override
    public ScrollTextHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ScrollTextHolder(LayoutInflater.from(context).inflate(R.layout.advert_list_scrolltext_item_layout,
                parent, false));
    }


    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @QtDataInstrumented
    @Override
    public void onClick(View v) {
        // A view with no tag opens nothing, but the click is still tracked.
        if (v.getTag() != null) {
            int position = (int) v.getTag();
            AppHelper.openTarget(items.get(position).getType(), items.get(position).getParam(), context);
        }
        ClickTracker.trackClick(v);
    }

    public static class ScrollTextHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView remark;
        private RelativeLayout root;

        public ScrollTextHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.advert_scrolltext_item_title_id);
            remark = (TextView) itemView.findViewById(R.id.advert_scrolltext_item_remark_id);
            root = (RelativeLayout) itemView.findViewById(R.id.advert_scrolltext_item_root_id);
        }
    }
}
