package com.app.ui.adapter.daynight;

import android.content.Context;

import com.app.ui.adapter.special.MelneFenSpaceReadingLaterListAdapter;

/**
 * Morning and evening news: column title and spacer rows as in the reading list, and audio rows
 * whose play icon follows the player.
 */
public class DayNightNewListAdapter extends MelneFenSpaceReadingLaterListAdapter {

    public DayNightNewListAdapter(Context context) {
        super(context);
    }

    /**
     * position is the data index; the row is refreshed at its adapter position (headers plus the
     * refresh header before it).
     */
    public void updatePlayingState(int position, boolean playing) {
        if (position < 0 || position >= data.size()) {
            return;
        }
        data.get(position).setPlayRear(playing);
        notifyItemChanged(position + getHeaderCount() + 1);
    }
}
