/*
 * Header row for the user's own channel list, with view type 1 and the header layout.
 */
package com.app.ui.activity.channel.entity;

import com.app.ui.commentrecy.CommentViewHolder;
import com.app.ui.commentrecy.CommonEntity;
import com.melnefen.wmjx.R;

public class MyTitleEntity extends CommonEntity {

    /**
     * Public, unlike OtherTitleEntity's, so other code can compare against it.
     */
    public static final int VIEW_TYPE = 1;
    private boolean isEdit;

    @Override
    protected void setView(CommentViewHolder holder, int position) {
        throw null;
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }

    @Override
    protected int getLayout() {
        return R.layout.melnefen_item_my_channel_header;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }
}
