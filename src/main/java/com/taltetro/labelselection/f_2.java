package com.taltetro.labelselection;

/**
 * Told by LabelSelectionFragment when a selected label is tapped outside edit mode.
 */
public interface f_2 {
    <E extends Label> void S(E label, int position);
}
