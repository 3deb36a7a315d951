package datepicker;

import com.app.ui.view.datedialog.WheelView;

/**
 * Wheel scrolled listener interface.
 * The onScrollStarted() is invoked when wheel is begin scrolling.
 * After it onScrollFinished() will be invoked when wheel ended scrolling.
 */
public interface OnWheelScrollListener {
	
	//Callback method to be invoked when scrolling started.
	//@param wheel the wheel view
	void onScrollStarted(WheelView wheel);
	
	 //Callback method to be invoked when scrolling ended
	 //@param wheel the wheel view
	void onScrollFinished(WheelView wheel);
}
