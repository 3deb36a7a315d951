package com.taltetro.labelselection;

/**
 * Told by LabelSelectionFragment when a selected label is tapped outside edit mode.
 */
public interface OnLabelClickListener {
    <E extends Label> void onLabelClick(E label, int position);
}
