/*
 * Adapts SeekBar's three-method listener to one callback. Only progress changes are passed on,
 * with the bar and the fromUser flag; the start and end of a touch are dropped.
 */
package com.app.ui.view;

import android.widget.SeekBar;

/**
 * SeekBar listener that hands each progress change to one callback.
 */
public class SeekBasChangeListener implements SeekBar.OnSeekBarChangeListener {

    public interface OnChanged {
        void onChanged(SeekBar bar, int progress, boolean fromUser);
    }

    private OnChanged onChanged;

    public void setOnChanged(OnChanged onChanged) {
        this.onChanged = onChanged;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Before setOnChanged, or after it is given null, changes are ignored.
        if (onChanged != null) {
            onChanged.onChanged(seekBar, progress, fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
