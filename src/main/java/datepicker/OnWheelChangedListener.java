package datepicker;

import com.app.ui.view.datedialog.WheelView;

/**
 * Wheel changed listener interface.
 * <p>The onChanged() is invoked when wheel changes its current value
 */
public interface OnWheelChangedListener {
	
	/**
     * Callback method to be invoked when current item changed
     * @param wheel the wheel view whose state has changed
     * @param oldValue the old value of current item
     * @param newValue the new value of current item
     */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
