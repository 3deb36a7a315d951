/*
 * Reuses the parent column layout for leader-topic articles. It hides the bottom image strip when
 * the image fields are empty and hides the tag area whenever the layout contains one.
 */
package com.app.ui.adapter.main;

import android.content.Context;
import android.view.View;

import app.article.NewsArticle;

import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.melnefen.wmjx.R;

import util.StringUtils2;

public class LeaderTopicColumnAdapter extends MelneFenColumnAdapter {

    public LeaderTopicColumnAdapter(Context context) {
        super(context);
    }

    @Override
    public void convert(BaseViewHolder2 holder, NewsArticle bean, int position) {
        super.convert(holder, bean, position);
        String firstPic = bean.getFace_1();
        String secondPic = bean.getFace_3();
        String face_3 = bean.getFace_3();
        // The strip is hidden only when face_1 and face_3 are empty; nothing here sets it back to
        // visible.
        if (StringUtils2.isEmpty(firstPic) && StringUtils2.isEmpty(secondPic) && StringUtils2.isEmpty(face_3)) {
            holder.getView(R.id.column_item_buttom_root).setVisibility(View.GONE);
        }

        // The null check lets layouts from the parent that lack a tag area pass through untouched.
        if (holder.getView(R.id.column_item_tag_root_id) != null) {
            holder.setVisible(R.id.column_item_tag_root_id, false);

        }
    }
}
