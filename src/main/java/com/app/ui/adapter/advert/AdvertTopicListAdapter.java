/*
 * Shows topic entries as cells of cover image plus title, each about half the screen wide. addData
 * replaces the list. onBindViewHolder loads the cover through showImageCover, sets the title and
 * width, and tags the root with its position. onClick reads that position, opens the tapped item's
 * target and records the click.
 */
package com.app.ui.adapter.advert;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model5.ContentItem;
import app.analytics.ClickTracker;
import app.util2.AppHelper;

import com.app.ThisAppApplication;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 专题列表的适配器
 */
public class AdvertTopicListAdapter extends RecyclerView.Adapter<AdvertTopicListAdapter.TopicHolder> implements View.OnClickListener {
    private List<ContentItem> items = new ArrayList<>();
    private Context context;

    public AdvertTopicListAdapter(Context context) {
        this.context = context;
    }

    /**
     * 重新设置数据源
     **/
    public void addData(List<ContentItem> items) {
        // A null input is ignored. Any other list replaces the items and refreshes all rows.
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
    public void onBindViewHolder(@NonNull @NotNull TopicHolder holder, int position) {
        //加载图像
        ThisAppApplication.showImageCover(items.get(position).getBanner(), holder.image);
        holder.title.setText(items.get(position).getTitle());
        // The width is half the screen minus the space_18 offset. If that offset resolves to 36
        // pixels, a 1080-pixel screen gives 540 - 36 = 504. It is set on each bind because holders
        // are reused.
        holder.root.getLayoutParams().width = AppHelper.getScreenSize()[0] / 2 - ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_18);
        holder.root.setTag(position);
        // The position tag is set before the listener is attached, so every root that reaches
        // onClick carries an Integer tag.
        holder.root.setOnClickListener(this);

    }

    @NonNull
    @NotNull
    @Override
    public TopicHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        return new TopicHolder(LayoutInflater.from(context).inflate(R.layout.freely_news_list_topic_item_layout, parent, false));
    }


    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;

    }

    @QtDataInstrumented
    @Override
    public void onClick(View v) {
        // The cast relies on the Integer position tag set in onBindViewHolder.
        int position = (int) v.getTag();
        AppHelper.openTarget(items.get(position).getType(), items.get(position).getParam(), context);
        ClickTracker.trackClick(v);
    }

    public static class TopicHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView title;
        private LinearLayout root;

        public TopicHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.face_id);
            title = (TextView) itemView.findViewById(R.id.title_id);
            root = (LinearLayout) itemView.findViewById(R.id.root_id);
        }
    }
}
