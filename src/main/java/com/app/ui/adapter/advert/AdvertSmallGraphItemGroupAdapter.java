/*
 * Shows small banner images in a RecyclerView. Each item's height is scaled from the width and
 * height carried as w and h query parameters in its banner URL. onBindViewHolder reads those
 * parameters and falls back to a 200 by 80 ratio when they are absent or not integers. It then
 * scales the root to about a quarter of the screen width and loads the image. onClick uses the
 * root's position tag to open the item's target and records the click.
 */
package com.app.ui.adapter.advert;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.model5.ContentItem;
import app.analytics.ClickTracker;
import app.util2.AppHelper;
import app.util2.AppUtils;
import util.StringUtils2;

import com.app.ThisAppApplication;
import com.app.theme.view.SkinImageView;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/***小图展示型adapter***/
public class AdvertSmallGraphItemGroupAdapter extends RecyclerView.Adapter<AdvertSmallGraphItemGroupAdapter.SmallGraphHolder> implements View.OnClickListener {

    private Context context;
    private List<ContentItem> items = new ArrayList<>();

    public AdvertSmallGraphItemGroupAdapter(Context context) {
        this.context = context;
    }

    public void addData(List<ContentItem> items) {
        // A null input leaves the list unchanged. Otherwise the whole list is replaced, not
        // appended to.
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
    public void onBindViewHolder(SmallGraphHolder holder, int position) {
        //动态设计图片的高度
        int originalWidth;
        int orignalHeight;
        String url = items.get(position).getBanner();
        // Both values are read from the banner URL itself, and the same URL is loaded unchanged
        // below.
        String backupWidth = AppHelper.getQueryParam("w", url);
        String backupHeight = AppHelper.getQueryParam("h", url);
        // Only the width string is checked here. A present w with a missing h still reaches
        // Integer.valueOf(null), which throws NumberFormatException and lands in the fallback.
        if (!StringUtils2.isEmpty(backupWidth)) {
            try {
                originalWidth = Integer.valueOf(backupWidth);
                orignalHeight = Integer.valueOf(backupHeight);
            } catch (NumberFormatException e) {
                // Missing or unreadable size: use the same fallback ratio as below.
                originalWidth = 200;
                orignalHeight = 80;
            }
        } else {
            originalWidth = 200;
            orignalHeight = 80;
        }
        // The target width is screen width / 3.9, for example 1080 / 3.9 = 276.9, truncated to
        // 276. The reference height is passed before the reference width.
        AppUtils.scaleViewHeight(holder.root, orignalHeight, originalWidth, (int) (AppUtils.getScreenWidth() / 3.9));
        // Unlike the image-and-text adapter, the URL goes to showImageSource without
        // prependBaseUrl.
        ThisAppApplication.showImageSource(url, holder.image);
        holder.root.setTag(position);
        holder.root.setOnClickListener(this);
    }

    @Override
    public SmallGraphHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new SmallGraphHolder(LayoutInflater.from(context).inflate(R.layout.advert_list_smallgraph_item_layout,
                parent, false));
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @QtDataInstrumented
    @Override
    public void onClick(View v) {
        if (v.getTag() != null) {
            int position = (int) v.getTag();
            AppHelper.openTarget(items.get(position).getType(), items.get(position).getParam(), context);
        }
        // The click is tracked whether or not the view carried a position tag.
        ClickTracker.trackClick(v);
    }


    public static class SmallGraphHolder extends RecyclerView.ViewHolder {
        private SkinImageView image;
        private LinearLayout root;

        public SmallGraphHolder(View itemView) {
            super(itemView);
            image = (SkinImageView) itemView.findViewById(R.id.advert_smallgraph_item_img_id);
            root = (LinearLayout) itemView.findViewById(R.id.advert_smallgraph_item_root_id);
        }
    }
}
