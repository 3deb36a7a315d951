/*
 * Shows a horizontal-style list of content cards, each with a scrolling comment marquee, a
 * formatted view count, a like count with its icon, and the item's title after a fixed prefix, and
 * opens the item's target when a card is tapped. addData replaces the whole list and triggers a
 * full rebind. onBindViewHolder sizes each card from the item count and the screen width, then
 * fills the views from the item at that position. The card root carries its position as a tag, and
 * onClick reads it back to find the item, so the list must not change between a bind and the click
 * that follows it.
 */
package com.app.ui.adapter.advert;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.ClickTracker;
import app.model5.ContentItem;
import app.ui.marquee.CommentMarqueeAdapter;
import app.util2.AppHelper;

import com.app.ThisAppApplication;
import com.app.ui.view.marqueeview.XMarqueeView;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class HotsTopicalsMainListAdapter extends RecyclerView.Adapter<HotsTopicalsMainListAdapter.HotsTopicalsViewHolder> implements View.OnClickListener {

    private Context context;
    private List<ContentItem> items = new ArrayList<>();
    int coverHeight;
    int cardWidth;

    public HotsTopicalsMainListAdapter(Context mContext) {
        this.context = mContext;
        // Card width is 80% of the first screen-size value, truncated to int; for a 1080 px wide
        // screen this is 864, and coverHeight becomes (int) (0.2867 * 864) = 247.
        cardWidth = (int) (0.8 * AppHelper.getScreenSize()[0]);
        coverHeight = (int) (0.2867 * cardWidth);
    }

    /**
     * Replaces rather than appends: current items are cleared before the new ones are added, and a
     * null list leaves the existing data and display untouched.
     */
    public void addData(List<ContentItem> list) {
        if (list != null) {
            clearData();
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the list without notifying the adapter; addData sends the refresh after refilling.
     */
    public void clearData() {
        if (items != null) {
            items.clear();
        }
    }

    @NonNull
    @NotNull
    @Override
    public HotsTopicalsViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        return new HotsTopicalsViewHolder(LayoutInflater.from(context).inflate(R.layout.advert_list_hprc_recycle_root_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull HotsTopicalsViewHolder holder, int position) {
        // The space_18 dimension in pixels, subtracted twice from the card width when sizing the
        // top background below.
        int realW = ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_18);
        int finalWidth;
        // With two or more items every card gets the fixed card width plus a space_12 right
        // margin. A single item stretches to the parent's width.
        if (getItemCount() > 1) {
            // Width is written on every bind because holders are recycled between positions and
            // the item count can change between data sets.
            HotsTopicalsViewHolder.getHeaderRoot(holder).getLayoutParams().width = cardWidth;
            ((RecyclerView.LayoutParams) HotsTopicalsViewHolder.getHeaderRoot(holder).getLayoutParams()).rightMargin = ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_12);
            finalWidth = cardWidth;
        } else {
            HotsTopicalsViewHolder.getHeaderRoot(holder).getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            finalWidth = AppHelper.getScreenSize()[0];
        }

        // Top background height is 0.459 of the card width less two space_18 widths; e.g.
        // finalWidth 864 with space_18 at 54 px gives (864 - 108) * 0.459 = 347.
        HotsTopicalsViewHolder.getTopBg(holder).getLayoutParams().height = (int) (((finalWidth - realW * 2) * 0.459));

        // A recycled holder keeps its marquee adapter and only receives the new comments; only a
        // holder whose marquee has no adapter yet gets a new CommentMarqueeAdapter.
        if (HotsTopicalsViewHolder.getMarqueeView(holder).getAdapter() != null) {
            HotsTopicalsViewHolder.getMarqueeView(holder).getAdapter().setData(items.get(position).getComments());
        } else {
            CommentMarqueeAdapter marqueeAdapter = new CommentMarqueeAdapter(items.get(position).getComments());
            HotsTopicalsViewHolder.getMarqueeView(holder).setAdapter(marqueeAdapter);
        }
        // The view count is turned into a string and shortened by AppHelper.formatLargeNumber with
        // its second flag false.
        HotsTopicalsViewHolder.getViewCount(holder).setText(AppHelper.formatLargeNumber(items.get(position).getView() + "", false));
        // Only a like count of exactly zero hides the count and icon. Visibility is set in both
        // branches so a recycled holder does not keep the previous item's state.
        if (items.get(position).getLikeCount() == 0) {
            HotsTopicalsViewHolder.getLikeCount(holder).setVisibility(View.GONE);
            HotsTopicalsViewHolder.getLikeIcon(holder).setVisibility(View.GONE);

        } else {
            HotsTopicalsViewHolder.getLikeCount(holder).setVisibility(View.VISIBLE);
            HotsTopicalsViewHolder.getLikeIcon(holder).setVisibility(View.VISIBLE);
        }
        // The count text is set even when hidden, so it is already current if the view is shown
        // again.
        HotsTopicalsViewHolder.getLikeCount(holder).setText(items.get(position).getLikeCount() + "");
        HotsTopicalsViewHolder.getTitle(holder).setText("原文：" + items.get( position ).getTitle());

        // The tag holds the position at bind time; onClick casts it back to int to index items.
        HotsTopicalsViewHolder.getHeaderRoot(holder).setTag(position);
        HotsTopicalsViewHolder.getHeaderRoot(holder).setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }


    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        // Opens the target from the tagged item's type and param, then records the click with
        // ClickTracker.
        int position = (int) v.getTag();
        AppHelper.openTarget(items.get(position).getType(),
                items.get(position).getParam(), context);
        ClickTracker.trackClick(v);
    }

    /**
     * Looks up the child views once per inflated layout; onBindViewHolder reaches them through the
     * static accessors.
     */
    public static class HotsTopicalsViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageView topBg;
        private TextView viewCount;
        private TextView likeCount;
        private ImageView likeIcon;
        private XMarqueeView marqueeView;
        private ConstraintLayout headerRoot;

        public HotsTopicalsViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.txt);
            viewCount = itemView.findViewById(R.id.yd_num_id);
            likeCount = itemView.findViewById(R.id.dz_num_id);
            marqueeView = itemView.findViewById(R.id.txt_marquee);
            headerRoot = itemView.findViewById(R.id.advert_item_header_recy_root_id);
            topBg = itemView.findViewById(R.id.top_bg);
            likeIcon = itemView.findViewById(R.id.dz_icon);
        }

        static ImageView getTopBg(HotsTopicalsViewHolder holder) {
            return holder.topBg;
        }

        static ImageView getLikeIcon(HotsTopicalsViewHolder holder) {
            return holder.likeIcon;
        }

        static ConstraintLayout getHeaderRoot(HotsTopicalsViewHolder holder) {
            return holder.headerRoot;
        }

        static XMarqueeView getMarqueeView(HotsTopicalsViewHolder holder) {
            return holder.marqueeView;
        }

        static TextView getLikeCount(HotsTopicalsViewHolder holder) {
            return holder.likeCount;
        }

        static TextView getViewCount(HotsTopicalsViewHolder holder) {
            return holder.viewCount;
        }

        static TextView getTitle(HotsTopicalsViewHolder holder) {
            return holder.title;
        }
    }
}
