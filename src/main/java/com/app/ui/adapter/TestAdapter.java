package com.app.ui.adapter;

import android.content.Context;

import app.article.NewsArticle;

import com.app.ui.adapter.main.MelneFenColumnAdapter;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;

/**
 * Delegates item type and binding unchanged to MelneFenColumnAdapter, so each row renders exactly as
 * the parent adapter draws it.
 */
public class TestAdapter extends MelneFenColumnAdapter {
    public TestAdapter(Context context) {
        super(context);
    }

    @Override

    protected int getItemType(int position, NewsArticle item) {
        return super.getItemType(position, item);
    }
    @Override
    public void convert(BaseViewHolder2 holder, NewsArticle newsArticle, int position) {
        super.convert(holder, newsArticle, position);
    }
}
