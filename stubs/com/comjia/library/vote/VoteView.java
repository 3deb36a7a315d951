// Stand-in for the comjia vote library's VoteView (com.comjia.library.vote): one row per option.
// While unlocked a click on a row goes to the VoteListener; a selected row is marked, and then
// every row shows its share as a bar that fills in over the animation time, with its votes.
package com.comjia.library.vote;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class VoteView extends LinearLayout {

    private final List<VoteItem> items = new ArrayList<>();
    private VoteListener voteListener;
    private boolean lock;
    private long animationRate = 300;
    private int mTotal;

    public VoteView(Context context) {
        this(context, null);
    }

    public VoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setVoteListener(VoteListener listener) {
        voteListener = listener;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    /** Whether the user has a vote here; the stand-in shows the view the same either way. */
    public void setCanVote(boolean canVote) {
    }


    public void setAnimationRate(long millis) {
        animationRate = millis;
    }

    public int getmTotal() {
        return mTotal;
    }

    public void setmTotal(int total) {
        mTotal = total;
    }

    /** Shows one row per item, with no row selected. */
    public void setVoteData(List<VoteItem> data) {
        removeAllViews();
        items.clear();
        items.addAll(data);
        mTotal = 0;
        Context context = getContext();
        int unit = Math.round(getResources().getDisplayMetrics().density);
        for (int i = 0; i < data.size(); i++) {
            VoteItem item = data.get(i);
            mTotal += item.getVotes();
            FrameLayout row = new FrameLayout(context);
            ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(100);
            bar.setVisibility(INVISIBLE);
            row.addView(bar, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            TextView title = new TextView(context);
            title.setText(item.getTitle());
            title.setPadding(12 * unit, 10 * unit, 12 * unit, 10 * unit);
            row.addView(title, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.START | Gravity.CENTER_VERTICAL));
            TextView result = new TextView(context);
            result.setPadding(12 * unit, 10 * unit, 12 * unit, 10 * unit);
            result.setVisibility(INVISIBLE);
            row.addView(result, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.END | Gravity.CENTER_VERTICAL));
            int index = i;
            row.setOnClickListener(v -> {
                if (!lock && voteListener != null) {
                    voteListener.onVote(v, index, false);
                }
            });
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.topMargin = 6 * unit;
            addView(row, params);
        }
    }

    public VoteItem getVoteItem(int index) {
        return items.get(index);
    }

    public void selectVoteItem(VoteItem item, boolean selected) {
        int index = items.indexOf(item);
        if (index >= 0) {
            selectVoteItem(getChildAt(index), selected);
        }
    }

    /** Marks the option's row and shows every option's result. */
    public void selectVoteItem(View row, boolean selected) {
        row.setBackgroundColor(selected ? 0x224A90E2 : Color.TRANSPARENT);
        for (int i = 0; i < getChildCount() && i < items.size(); i++) {
            FrameLayout child = (FrameLayout) getChildAt(i);
            ProgressBar bar = (ProgressBar) child.getChildAt(0);
            TextView result = (TextView) child.getChildAt(2);
            VoteItem item = items.get(i);
            result.setText(item.getVotes() + "票 " + (item.getProportion() == null ? "" : item.getProportion()));
            result.setVisibility(VISIBLE);
            bar.setVisibility(VISIBLE);
            ObjectAnimator.ofInt(bar, "progress", 0, percent(item)).setDuration(animationRate).start();
        }
    }

    private int percent(VoteItem item) {
        String proportion = item.getProportion();
        if (proportion != null) {
            try {
                return Math.round(Float.parseFloat(proportion.replace("%", "").trim()));
            } catch (NumberFormatException ignored) {
                // fall back to the counted votes
            }
        }
        return mTotal > 0 ? item.getVotes() * 100 / mTotal : 0;
    }
}
