/*
 * Renders search results with the column list's usual row binding, then re-sets the title with the
 * search keyword highlighted in the default_red_color resource. The keyword is held until it is
 * replaced, so setKeyword has to be called before rows bind for the new term to show.
 */
package com.app.ui.adapter.search;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import app.article.NewsArticle;

import com.app.ui.adapter.main.MelneFenColumnAdapter;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.melnefen.wmjx.R;

import app.util2.HighlightTextBuilder;

public class SearchV3ResultAdapter extends MelneFenColumnAdapter {


    private String keyword;


    public SearchV3ResultAdapter(Context context){
        super(context);
    }

    public void setKeyword(String keyword){
        this.keyword = keyword;
    }

    @Override
    public void convert(BaseViewHolder2 helper, NewsArticle item, int position) {
        super.convert(helper, item, position);

        // This runs after the parent binding, so the spannable replaces the plain title. Rows
        // without a title view, an empty keyword or an empty title keep the parent's text.
        if(helper.getView(R.id.column_item_title_id) != null && !TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(item.getTitle())) {
            TextView titleTxt = (TextView) helper.getView(R.id.column_item_title_id);

            HighlightTextBuilder highlightTextBuilder = new HighlightTextBuilder(item.getTitle(), keyword, R.color.default_red_color).highlight();
            // When highlight() gives null, the plain title set by the parent stays.
            if (highlightTextBuilder != null) {
                titleTxt.setText(highlightTextBuilder.getSpannable());
            }
        }
    }
}
