/*
 * Channel row stored in allchannel_table, drawn with view type 3 and the item layout.
 */
package com.app.ui.activity.channel.entity;

import com.app.ui.commentrecy.CommentViewHolder;
import com.app.ui.commentrecy.CommonEntity;
import com.melnefen.wmjx.R;

import db.DbTable;

@DbTable("allchannel_table")
public class OtherItemEntity extends CommonEntity {
    public static final int VIEW_TYPE = 3;


    @Override
    protected void setView(CommentViewHolder holder, int position) {
        getTitle();
        throw null;
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }

    @Override
    protected int getLayout() {
        return R.layout.melnefen_item_other;
    }

    /**
     * Returns the title, so string conversion of a row shows its channel name.
     */
    @Override
    public String toString() {
        return getTitle();
    }
}
