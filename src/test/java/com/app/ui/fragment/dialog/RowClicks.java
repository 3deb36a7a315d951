package com.app.ui.fragment.dialog;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;

/** Test helper: taps the row of a pull list (SuperRecyclerView) that shows data item index. */
public final class RowClicks {
    private RowClicks() {
    }

    public static void tap(RecyclerView list, int index) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // the list's own refresh row, then the adapter's headers
        int position = 1 + ((SuperBaseAdapter<?>) list.getAdapter()).getHeaderCount() + index;
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
