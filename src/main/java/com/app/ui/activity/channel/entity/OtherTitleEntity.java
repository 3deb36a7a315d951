/*
 * Header row for the other-channels list, with view type 2. setView is empty, so the header layout
 * shows as inflated.
 */
package com.app.ui.activity.channel.entity;

import com.app.ui.commentrecy.CommentViewHolder;
import com.app.ui.commentrecy.CommonEntity;
import com.melnefen.wmjx.R;

public class OtherTitleEntity extends CommonEntity {
    private static final int VIEW_TYPE = 2;

    @Override
    protected void setView(CommentViewHolder holder, int position) {

    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }

    @Override
    protected int getLayout() {
        return R.layout.melnefen_item_other_channel_header;
    }
}
