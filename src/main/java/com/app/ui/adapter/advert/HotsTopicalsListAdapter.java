/*
 * Shows hot topic cards, each with a title, view and participation counts, and a marquee of the
 * topic's articles. The card width is fixed at construction as 80% of the screen width and applied
 * on every bind, along with a space_12 right margin. onClick handles two kinds of view. A view
 * whose id is item_root_id is read for a NewsArticle tag and opens that article by type and id.
 * Any other view carries an Integer position and opens the topic item.
 */
package com.app.ui.adapter.advert;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.article.NewsArticle;
import app.model5.ContentItem;
import app.analytics.ClickTracker;
import app.ui.marquee.TopicMarqueeAdapter;
import app.util2.AppHelper;

import com.app.ThisAppApplication;
import com.app.ui.view.marqueeview.XMarqueeView;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 热门专题列表的适配器
 */
public class HotsTopicalsListAdapter extends RecyclerView.Adapter<HotsTopicalsListAdapter.HotTopicsHolder> implements View.OnClickListener {
    private List<ContentItem> items = new ArrayList<>();
    private Context context;
    /**
     * Computed once in the constructor and shared by every card. A 1080-pixel screen gives
     * (int)(864.0) = 864.
     */
    int itemWidth;


    public HotsTopicalsListAdapter(Context context){
        this.context =context;
        itemWidth=(int)(AppHelper.getScreenSize()[0]*0.8);
    }

    public void addData(List<ContentItem> items){
        // A null input leaves the list as it was. Otherwise the items are replaced and all cards
        // are rebound.
        if (items!=null){
            clearItems();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }
    public void clearItems(){
        if (this.items!=null){
            this.items.clear();
        }
    }
    @Override
    public void onBindViewHolder(@NonNull @NotNull HotTopicsHolder holder, int position) {
        holder.title.setText(items.get(position).getTitle());
        holder.root.getLayoutParams().width= itemWidth;
        ((RecyclerView.LayoutParams)holder.root.getLayoutParams()).rightMargin=ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_12);
        // Counts are shown as plain integers, with no large-number formatting.
        holder.viewCount.setText(items.get(position).getView()+"");
        holder.partakeCount.setText(items.get(position).getPartake()+"");

        holder.root.setTag(position);
        holder.root.setOnClickListener(this);
        List<NewsArticle> articles = items.get(position).getArticles();
        // A recycled holder keeps its marquee adapter, which receives the new article list. A new
        // TopicMarqueeAdapter is built only on a holder's first bind.
        if(holder.marquee.getAdapter() != null){
            holder.marquee.getAdapter().updateData(articles);
        }else {
            holder.marquee.setAdapter(new TopicMarqueeAdapter(articles));
        }

    }

    @NonNull
    @NotNull
    @Override
    public HotTopicsHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        return new HotTopicsHolder(LayoutInflater.from(context).inflate(R.layout.topicals_ads_item_layout,parent,false));
    }

    @Override
    public int getItemCount() {
        return items!=null?items.size():0;
    }

    @QtDataInstrumented
    @Override
    public void onClick(View v) {

        // For this id the tag is cast to NewsArticle, and the article's numeric id becomes the
        // param string passed to openTarget. A null tag opens nothing but is still tracked.
        if (v.getId() == R.id.item_root_id) {
           if (v.getTag() !=null){
               NewsArticle Article = (NewsArticle) v.getTag();
               AppHelper.openTarget(Article.getType(), String.valueOf(Article.getId()), context);
           }
            ClickTracker.trackClick(v);
       } else {
            // Here the tag is cast to the Integer position set in onBindViewHolder.
            int position = (int) v.getTag();
            AppHelper.openTarget(items.get(position).getType(), items.get(position).getParam(), context);
           ClickTracker.trackClick(v);
        }
    }

    public static class HotTopicsHolder extends RecyclerView.ViewHolder{
        private TextView title;
        private TextView viewCount;
        private TextView partakeCount;
        private XMarqueeView marquee;
        private ConstraintLayout root;

        public HotTopicsHolder(View itemView){
            super(itemView);
            title=(TextView)itemView.findViewById(R.id.hot_topic_title_id);
            viewCount=(TextView)itemView.findViewById(R.id.yd_num_id);
            partakeCount = (TextView)itemView.findViewById(R.id.cy_num_id);
            marquee=(XMarqueeView)itemView.findViewById(R.id.topicals_ads_item_root);
            root=(ConstraintLayout)itemView.findViewById(R.id.root);

        }
    }
}
