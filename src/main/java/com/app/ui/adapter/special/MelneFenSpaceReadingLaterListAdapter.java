/*
 * Shows a reading list split into groups and tints the rows with an optional ColumnTheme. Rows
 * with gtype -1 are group titles, rows with -2 are group separators, and all others are articles
 * bound by the parent column adapter and then recolored. The theme has to be set before rows bind.
 * While it is null, rows keep their layout's own colors. Each theme color string goes through
 * Color.parseColor, which throws IllegalArgumentException for a string it cannot parse.
 */
package com.app.ui.adapter.special;

import android.content.Context;
import android.graphics.Color;

import app.article.NewsArticle;

import com.app.ui.adapter.main.MelneFenColumnAdapter;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.melnefen.wmjx.R;

import column.ColumnTheme;

public class MelneFenSpaceReadingLaterListAdapter extends MelneFenColumnAdapter {

    private ColumnTheme theme;

    public MelneFenSpaceReadingLaterListAdapter(Context app){
        super(app);
    }

    public void setTheme(ColumnTheme theme) {
        this.theme = theme;
    }

    @Override
    public void convert(BaseViewHolder2 helper, NewsArticle item, int position) {

        if(item.getGtype() == -1 || item.getGtype() == -2){
            if(item.getGtype() == -1){
                helper.setText(butterknife.R.id.title, item.getTitle());

                if(theme != null){
                    // Only title rows use the theme's text color and background color. Separator
                    // rows below take only its line color.
                    helper.setTextColor(butterknife.R.id.title, Color.parseColor(theme.getColor()));
                    helper.setBackgroundColor(R.id.one_group_title_id, Color.parseColor(theme.getBg_color()));
                }
            }
            if(item.getGtype() == -2){
                if(theme != null) {
                    helper.setBackgroundColor(R.id.one_group_fg_id, Color.parseColor(theme.getLine_color()));
                }
            }
        }else {
            // The parent binds text and images first, and the theme colors set below then replace
            // its colors on the title, time, read and pl views.
            super.convert(helper, item, position);

            if(theme != null){
                helper.setTextColor(R.id.column_item_title_id, Color.parseColor(theme.getColor()));
                helper.setTextColor(R.id.column_item_noimg_time_id, Color.parseColor(theme.getDesc_color()));
                helper.setTextColor(R.id.column_item_noimg_read_id, Color.parseColor(theme.getDesc_color()));
                helper.setTextColor(R.id.column_item_noimg_pl_id, Color.parseColor(theme.getDesc_color()));

                helper.setBackgroundColor(R.id.list_fg_id, Color.parseColor(theme.getLine_color()));

                // The whole row background takes the theme background, not just one child view.
                helper.itemView.setBackgroundColor(Color.parseColor(theme.getBg_color()));
            }
        }
    }


    /**
     * Title and separator rows get their own layouts, and the view ids convert uses for them exist
     * only in those layouts.
     */
    @Override
    protected int getItemType(int pos, NewsArticle item) {
        if(item.getGtype() == -1){
            return R.layout.reading_news_sooner_later_group_title_layout;
        }else if(item.getGtype() == -2){
            return R.layout.reading_news_sooner_later_group_fg_layout;
        }else{
            return super.getItemType(pos, item);
        }
    }
}
