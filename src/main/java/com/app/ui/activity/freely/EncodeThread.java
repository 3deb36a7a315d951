package com.app.ui.activity.freely;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag-to-reorder for the picture grid: an ItemTouchHelper whose long-press listener starts the
 * drag of the cell under the press, so a press shorter than the system's long press already drags.
 */
public class EncodeThread extends ItemTouchHelper {

    /** The callback that decides which cells move and how the data follows. */
    public abstract static class DragCallback extends ItemTouchHelper.Callback {
    }

    /** Told of a long press with the event where the press went down. */
    public interface LongPressListener {
        void onLongPress(MotionEvent e);
    }

    private RecyclerView recyclerView;

    public EncodeThread(@NonNull DragCallback callback) {
        super(callback);
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        super.attachToRecyclerView(recyclerView);
    }

    /** Starts dragging the cell under the press; presses outside every cell do nothing. */
    public LongPressListener getLongPressListener() {
        return e -> {
            if (recyclerView == null) {
                return;
            }
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child != null) {
                startDrag(recyclerView.getChildViewHolder(child));
            }
        };
    }
}
