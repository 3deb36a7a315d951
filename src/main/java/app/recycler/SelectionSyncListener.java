/*
 * Turns drag range reports into per-item host updates that toggle each covered item relative to
 * the selection held when the drag began. startSelection snapshots the host's selected positions
 * and flips the start item. endSelection drops the snapshot, so selectRange only works between the
 * two.
 */
package app.recycler;

import app.recycler.DragSelectTouchListener.ExtendedSelectListener;

import java.util.HashSet;
import java.util.Set;

public class SelectionSyncListener implements ExtendedSelectListener {

    private final SelectionHost host;
    private HashSet<Integer> selectedPositions;

    public SelectionSyncListener(SelectionHost host) {
        this.host = host;
    }

    private void applySelection(int start, int end, boolean selected) {
        host.setItemsSelected(start, end, selected, false);
    }

    @Override
    public void selectRange(int start, int end, boolean selected) {
        for (int index = start; index <= end; index++) {
            // Compared against the snapshot, an item selected before the drag is unselected when
            // the range covers it and reselected when the range leaves it.
            applySelection(index, index, selected != selectedPositions.contains(index));
        }
    }

    @Override
    public void startSelection(int selectionStart) {
        selectedPositions = new HashSet<>();
        Set<Integer> oldSelected = host.getSelectedPositions();
        if (oldSelected != null) {
            selectedPositions.addAll(oldSelected);
        }
        boolean unselect = selectedPositions.contains(selectionStart);
        host.setItemsSelected(selectionStart, selectionStart, !unselect, true);
    }

    @Override
    public void endSelection(int finalSelection) {
        selectedPositions = null;
    }

    public interface SelectionHost {
        void setItemsSelected(int start, int end, boolean selected, boolean fromTouch);
        Set<Integer> getSelectedPositions();
    }
}
