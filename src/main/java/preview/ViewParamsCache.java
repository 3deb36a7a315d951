/*
 * Records the on-screen bounds of each item in a RecyclerView or ListView into a static list
 * indexed by adapter position, so getViewParams(position) can later return that item's bounds.
 * captureViewParams collects the attached children and pads them with nulls for positions before
 * and after the visible range. It then replaces the cache, storing zero bounds where no view
 * exists. clear empties the list; the state is shared by every caller until cleared or recaptured.
 */
package preview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.picture.lib.magical.ViewParams;

import java.util.ArrayList;
import java.util.List;

public class ViewParamsCache {
    /**
     * A single static list shared by all callers, holding one entry per adapter position from the
     * latest capture.
     */
    private final static List<ViewParams> cache = new ArrayList<ViewParams>();

    public static void clear() {
        if (cache.size() > 0)
            cache.clear();
    }

    // Pads the visible views with nulls so that list indexes match adapter positions
    private static void padList(List<View> views, int count, int begin, int end) {
        if (begin > 0) {
            // For begin 3, three nulls are prepended, so the first visible child lands at index 3.
            for (int i = begin; i >= 1; i--) views.add(0, null);
        }
        if (end < count) {
            // For count 10 and end 6, padSize is 3, so nulls fill indexes 7 to 9.
            int padSize = count - 1 - end;
            for (int i = padSize; i >= 1; i--) views.add(null);
        }
    }

    /**
     * offset is subtracted from each screen Y, so a view top of 300 with offset 50 is stored as
     * 250.
     */
    public static void captureViewParams(ViewGroup group, int offset) {
        final boolean isRecyclerView = group instanceof RecyclerView;
        int count;
        if (isRecyclerView) {
            count = ((RecyclerView) group).getChildCount();
        } else if (group instanceof ListView) {
            count = ((ListView) group).getChildCount();
        } else {
            // Any other ViewGroup type is rejected before the cache is touched.
            throw new IllegalArgumentException(
                    group.getClass().getCanonicalName() +
                            " Must be " + RecyclerView.class + " or " + ListView.class);
        }
        List<View> views = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            View child = group.getChildAt(i);
            if (child != null) views.add(child);
        }
        int size, first, last;
        if (isRecyclerView) {
            // Throws ClassCastException for layout managers that are not a GridLayoutManager; a
            // null manager returns early and leaves the previous cache unchanged.
            GridLayoutManager manager = (GridLayoutManager) ((RecyclerView) group).getLayoutManager();
            if (manager == null) return;
            size = manager.getItemCount();
            first = manager.findFirstVisibleItemPosition();
            last = manager.findLastVisibleItemPosition();
        } else {
            ListView listView = (ListView) group;
            Adapter adapter = listView.getAdapter();
            // Without an adapter the method returns early and the earlier cache stays in place.
            if (adapter == null) return;
            size = adapter.getCount();
            first = listView.getFirstVisiblePosition();
            last = listView.getLastVisiblePosition();
        }
        // Clamps only when last is greater than size, for example size 5 and last 7 gives 4.
        if (last > size) last = size - 1;
        padList(views, size, first, last);
        // Clearing here, after the early returns, makes each completed capture replace the earlier
        // entries rather than append to them.
        cache.clear();
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            ViewParams params = new ViewParams();
            if (v == null) {
                // Padded positions get all-zero bounds instead of a null entry.
                params.setLeft(0);
                params.setTop(0);
                params.setWidth(0);
                params.setHeight(0);
            } else {
                int[] local = new int[2];
                v.getLocationOnScreen(local);
                params.setLeft(local[0]);
                params.setTop(local[1] - offset);
                params.setWidth(v.getWidth());
                params.setHeight(v.getHeight());
            }
            cache.add(params);
        }
    }

    public static ViewParams getViewParams(int index) {
        // An index past the end yields null; a negative index passes the size check and makes get
        // throw IndexOutOfBoundsException.
        return cache.size() > index ? cache.get(index) : null;
    }
}
