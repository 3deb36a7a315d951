package com.app.ui.commentrecy;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Only subclasses can construct it, passing the row's item view.
 */
public class CommentViewHolder extends RecyclerView.ViewHolder {
    protected CommentViewHolder(View itemView) {
        super(itemView);
    }
}
