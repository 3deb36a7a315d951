/*
 * Shows groups, each a banner image with rounded corners above a nested vertical list of the
 * group's news articles, and opens the group's target when the banner is tapped. onBindViewHolder
 * sizes and loads the banner, then rebuilds the nested list inside a FrameLayout container. Each
 * bind creates a new RecyclerView with its own SpecialNewsListAdapter. Taps on the articles are
 * handled by that inner adapter, while this adapter handles only the banner.
 */
package com.app.ui.adapter.advert;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.ClickTracker;
import app.core.KtUtilsKt;
import app.model5.ContentItem;
import app.util2.AppHelper;
import app.util2.AppUtils;

import com.app.ThisAppApplication;
import com.app.theme.view.SkinImageView;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SpecialGroupListAdapter extends RecyclerView.Adapter<SpecialGroupListAdapter.SpecialGroupViewHolder>
        implements View.OnClickListener {

    private Context context;
    private List<ContentItem> items = new ArrayList<>();
    int itemWidth;

    public SpecialGroupListAdapter(Context mContext) {
        this.context = mContext;
        // Set to 80% of the first screen-size value when the adapter is constructed.
        itemWidth = (int) (AppHelper.getScreenSize()[0] * 0.8);
    }

    /**
     * Replaces rather than appends; a null list changes nothing and sends no refresh.
     */
    public void addData(List<ContentItem> list) {
        if (list != null) {
            clearData();
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        if (items != null) {
            items.clear();
        }
    }

    @NonNull
    @NotNull
    @Override
    public SpecialGroupViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        return new SpecialGroupViewHolder(LayoutInflater.from(context).inflate(R.layout.torvitix_column_item_special_group_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull SpecialGroupViewHolder holder, int position) {
        // The banner width is again 80% of the screen, e.g. 864 for 1080 px, passed with 250 and
        // 600 to AppUtils.scaleViewHeight to size the image.
        int width = (int) (AppHelper.getScreenSize()[0] * 0.8);
        AppUtils.scaleViewHeight(holder.netImage, 250, 600, width);
        // The space_6 dimension in pixels is used as the radius of all four corners when loading
        // the banner, with the default_loading drawable passed along.
        float radius = ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_6);
        KtUtilsKt.loadImageWithCorners(holder.netImage, items.get(position).getBanner(), R.drawable.default_loading, radius, radius, radius, radius, false);
        // The container is emptied in both branches, so a recycled holder never keeps the previous
        // group's list or stacks a second one. A null or empty news list leaves it empty.
        if (items.get(position).getNews() != null && !items.get(position).getNews().isEmpty()) {
            holder.recyclerContainer.removeAllViews();
            RecyclerView recyclerView = new RecyclerView(context);
            SpecialNewsListAdapter newsListAdapter = new SpecialNewsListAdapter(context);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(newsListAdapter);
            newsListAdapter.clearData();
            newsListAdapter.addData(items.get(position).getNews());
            holder.recyclerContainer.addView(recyclerView);
        } else {
            holder.recyclerContainer.removeAllViews();
        }
        // Only the banner is clickable here, and its tag carries the position used by onClick.
        holder.netImage.setTag(position);
        holder.netImage.setOnClickListener(this);
    }


    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public static class SpecialGroupViewHolder extends RecyclerView.ViewHolder {
        public SkinImageView netImage;
        public FrameLayout recyclerContainer;
        public ConstraintLayout groupRoot;

        public SpecialGroupViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            groupRoot = itemView.findViewById(R.id.group_root);
            netImage = itemView.findViewById(R.id.netimg_night_img_id);
            recyclerContainer = itemView.findViewById(R.id.spacial_recy_id);
        }
    }

    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        // Opens the target from the tagged group's type and param, then records the click.
        int position = (int) v.getTag();
        AppHelper.openTarget(items.get( position ).getType(), items.get( position ).getParam(),
                context);
        ClickTracker.trackClick(v);
    }
}
