/*
 * Shows a group's news articles as title rows, and tapping a row opens that article through
 * AppHelper.openNewsItem and records the click. SpecialGroupListAdapter creates one instance per
 * group bind and fills it with that group's news. addData replaces the list and triggers a rebind,
 * and each row root is tagged with its position so onClick can find the article.
 */
package com.app.ui.adapter.advert;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.ClickTracker;
import app.article.NewsArticle;
import app.util2.AppHelper;

import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SpecialNewsListAdapter extends RecyclerView.Adapter<SpecialNewsListAdapter.SpecialNewsViewHolder> implements View.OnClickListener {
    private Context context;
    private List<NewsArticle> newsList = new ArrayList<>();

    public SpecialNewsListAdapter(Context mContext) {
        this.context = mContext;
    }

    /**
     * Replaces rather than appends; a null list keeps the current articles and sends no refresh.
     */
    public void addData(List<NewsArticle> list) {
        if (list != null) {
            clearData();
            newsList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Clears without notifying the adapter; addData refreshes after refilling.
     */
    public void clearData() {
        if (newsList != null) {
            newsList.clear();
        }
    }

    @NonNull
    @NotNull
    @Override
    public SpecialNewsViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        return new SpecialNewsViewHolder(LayoutInflater.from(context).inflate(R.layout.melnefen_column_item_spacial_news_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull SpecialNewsViewHolder holder, int position) {
        SpecialNewsViewHolder.getTitle(holder).setText(newsList.get(position).getTitle());
        // The tag stores the bound position, which onClick casts back to int.
        SpecialNewsViewHolder.getTitleRoot(holder).setTag(position);
        SpecialNewsViewHolder.getTitleRoot(holder).setOnClickListener(this);
    }


    @Override
    public int getItemCount() {
        return newsList != null ? newsList.size() : 0;
    }

    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        // Any exception from reading the tag or opening the article is caught and dropped, so the
        // tap is still tracked afterwards.
        try {
            int pos = (int) v.getTag();
            AppHelper.openNewsItem(newsList.get( pos ), context);
        } catch (Exception e) {

        }

        ClickTracker.trackClick(v);
    }

    /**
     * Holds the title text and its clickable row root, each looked up once per inflated layout.
     */
    public static class SpecialNewsViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private LinearLayout titleRoot;

        public SpecialNewsViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title_id);
            titleRoot = itemView.findViewById(R.id.title_root_id);
        }

        static LinearLayout getTitleRoot(SpecialNewsViewHolder holder) {
            return holder.titleRoot;
        }

        static TextView getTitle(SpecialNewsViewHolder holder) {
            return holder.title;
        }
    }
}
