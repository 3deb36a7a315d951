/*
 * Shows video entries as a scaled cover card with a title, play count, like count and an original
 * badge. addData replaces the list. onBindViewHolder sizes the image card and the item to the same
 * screen-derived width, fills the text, toggles the badge and tags the root with its position.
 * onClick opens the tapped item. For the Selfie and SelfieNews channel types, the parameter string
 * carries every item's param plus the tapped position.
 */
package com.app.ui.adapter.advert;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.model5.ChannelType;
import app.model5.ContentItem;
import app.analytics.ClickTracker;
import app.util2.AppHelper;
import app.util2.AppUtils;

import com.app.ThisAppApplication;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频图片+标题型广告
 */
public class AdvertVideoItemGroupAdapter extends RecyclerView.Adapter<AdvertVideoItemGroupAdapter.VideoHolder> implements View.OnClickListener {

    private Context context;
    private List<ContentItem> items = new ArrayList<>();

    public AdvertVideoItemGroupAdapter(Context context) {
        this.context = context;
    }

    /**
     * 重新设置数据源
     **/
    public void addData(List<ContentItem> items) {
        // A null input keeps the current items. An empty list clears them and refreshes.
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
    public void onBindViewHolder(VideoHolder holder, int position) {

        String banner = items.get(position).getBanner();

        // On a 1080-pixel screen this is 1080 / 2.4 = 450 pixels. The value is used both to scale
        // the image card and as the item's own width.
        int widthA = (int) (AppUtils.getScreenWidth() / 2.4);
        int targetWidh = widthA;
        int originalWidth = 4;
        int originalHeight = 3;
        // Scales imageRoot from the fixed values 4 and 3 to widthA. The next line gives the outer
        // root the same width, so the card and the item line up.
        AppUtils.scaleViewHeight(holder.imageRoot, originalWidth, originalHeight, widthA);
        holder.root.getLayoutParams().width = targetWidh;
        ThisAppApplication.showImage(banner, holder.image);
        holder.title.setText(items.get(position).getTitle());

        holder.root.setTag(position);
        holder.root.setOnClickListener(this);

        // Each count is turned into a string before formatting, with false and 1 as the remaining
        // arguments. The result is suffixed with 播放 (plays), and the like count below with 赞
        // (likes).
        holder.playCount.setText(AppHelper.formatLargeNumberDecimals(items.get(position).getView() + "", false, 1) + "播放");
        holder.likeCount.setText(AppHelper.formatLargeNumberDecimals(items.get(position).getLikeCount() + "", false, 1) + "赞");

        // Both branches set visibility because a recycled holder may still show the badge from an
        // earlier item. Only a value of exactly 1 shows it.
        if (items.get(position).getOriginal() == 1) {
            holder.originalTag.setVisibility(View.VISIBLE);
        } else {
            holder.originalTag.setVisibility(View.GONE);
        }

    }


    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoHolder(LayoutInflater.from(context).inflate(R.layout.advert_list_video_item_layout,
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
            String curParams = items.get(position).getParam();
            // Only these two channel types get the joined list. Every other type opens with its
            // own param.
            if (items.get(position).getType() == ChannelType.Selfie.getIndex() || items.get(position).getType() == ChannelType.SelfieNews.getIndex()) {
                //拼接短视频列表
                StringBuffer buffer = new StringBuffer();
                // The params of all items are joined, whatever their type, each followed by a
                // comma, and the tapped position is appended last. For example, params a, b, c
                // with position 1 give "a,b,c,1".
                for (int i = 0; i < items.size(); i++) {
                    buffer.append(items.get(i).getParam()).append(",");
                }
                buffer.append(position);
                curParams = buffer.toString();
            }

            AppHelper.openTarget(items.get(position).getType(), curParams, context);

        }
        // The click is tracked even when the view carries no tag.
        ClickTracker.trackClick(v);
    }

    public static class VideoHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private TextView playCount;
        private TextView likeCount;
        private ImageView image;
        private CardView imageRoot;
        private TextView originalTag;
        private LinearLayout root;

        public VideoHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.video_advert_bigpicture_item_title_id);
            playCount = (TextView) itemView.findViewById(R.id.play_num_id);
            likeCount = (TextView) itemView.findViewById(R.id.play_zan_id);
            image = (ImageView) itemView.findViewById(R.id.video_advert_bigpicture_item_img_id);
            root = (LinearLayout) itemView.findViewById(R.id.video_advert_bigpicture_item_root_id);
            imageRoot = (CardView) itemView.findViewById(R.id.video_img_root);
            originalTag = (TextView) itemView.findViewById(R.id.column_item_isyc_id);
        }
    }


}
