package com.taltetro.labelselection;

import java.util.ArrayList;

/**
 * Told by LabelSelectionFragment when an edit ends (B: the selected, unselected and always
 * selected labels, in their new order) and when the "add" header is tapped (J).
 */
public interface e_2 {
    <E extends Label> void B(ArrayList<E> selected, ArrayList<E> unselected, ArrayList<E> always);

    void J(int viewType);
}
