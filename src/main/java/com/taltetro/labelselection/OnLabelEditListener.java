package com.taltetro.labelselection;

import java.util.ArrayList;

/**
 * Told by LabelSelectionFragment when an edit ends (with the selected, unselected and always
 * selected labels, in their new order) and when the "add" header is tapped.
 */
public interface OnLabelEditListener {
    <E extends Label> void onLabelsEdited(ArrayList<E> selected, ArrayList<E> unselected, ArrayList<E> always);

    void onAddClick(int viewType);
}
