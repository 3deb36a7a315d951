package com.pelvetix.floatingx.view;

import android.view.View;

/**
 * Looks up the views of a floating window's layout.
 */
public class FxViewHolder {
    private final View itemView;

    public FxViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public View getItemView() {
        return itemView;
    }

    public View getView(int id) {
        return itemView.findViewById(id);
    }
}
