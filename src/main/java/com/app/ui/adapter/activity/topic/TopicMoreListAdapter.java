/*
 * Shows topic articles as fixed-width cards, each sized to 60% of the screen width, with a title
 * and an optional cover image. addData appends to the list and clear empties it, and both trigger
 * a full refresh. Each bound card is tagged with its position, and a tap opens the article through
 * AppHelper.openByType using its type and id.
 */
package com.app.ui.adapter.activity.topic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.article.NewsArticle;
import app.analytics.ClickTracker;
import app.util2.AppHelper;
import app.util2.AppUtils;
import util.StringUtils2;

import com.app.ThisAppApplication;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class TopicMoreListAdapter extends RecyclerView.Adapter<TopicMoreListAdapter.TopicViewHolder> implements View.OnClickListener {

    private List<NewsArticle> items = new ArrayList<>();
    private int imageWidth=0;
    public TopicMoreListAdapter(){
        // Computed once at construction; for example, a 1080-pixel-wide screen gives 648-pixel
        // cards.
        imageWidth =(int) (AppUtils.getScreenWidth()*0.6);
    }

    /**
     * Appends rather than replaces, so callers must call clear first to start a new list.
     */
    public void addData(List<NewsArticle> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull TopicViewHolder holder,  int position) {

        // Edits the inflated layout params in place before layout, so every card takes the fixed
        // width.
        holder.root.getLayoutParams().width = imageWidth;
        holder.title.setText( items.get(position).getTitle());
        // An empty face URL hides the image, and otherwise the cover is loaded and the view shown
        // again for recycled holders.
        if(StringUtils2.isEmpty(items.get(position).getFace_1())){
            holder.image.setVisibility(View.GONE);
        }else {
            ThisAppApplication.showImageCover(items.get(position).getFace_1(), holder.image);
            holder.image.setVisibility(View.VISIBLE);
        }
        // The onClick handler reads this position tag to find the article.
        holder.root.setTag(position);
        holder.root.setOnClickListener(this);
    }

    @NonNull
    @Override
    public TopicViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType) {
        return new TopicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_news_item_more_list_layout, parent, false));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class TopicViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout root;
        TextView title;
        ImageView image;

        public TopicViewHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root_id);
            // The title id comes from butterknife.R, not from the app's own R.
            title = itemView.findViewById(butterknife.R.id.title);
            image = itemView.findViewById(R.id.img_id);
        }
    }

    @QtDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.root_id:
                int position = (int)v.getTag();
                NewsArticle articleItem = items.get(position);
                // The numeric id is turned into a string by concatenation for openByType.
                AppHelper.openByType(articleItem.getType(), articleItem.getId()+"",v.getContext(), false );
                break;
        }
        // Click tracking runs for every click, whatever the view id.
        ClickTracker.trackViewClick(v);
    }
}
