package com.app.ui.commentrecy;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Only subclasses can construct it; no item view is passed.
 */
public class CommentViewHolder extends RecyclerView.ViewHolder {
    protected CommentViewHolder() {
        super((View) null);
    }
}
