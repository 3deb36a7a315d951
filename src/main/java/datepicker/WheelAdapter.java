package datepicker;

/**
 * Wheel adapter interface
 */
public interface WheelAdapter {
	
    /**
     * Gets items count
     * @return the count of wheel items
     */
    public int getItemsCount();
    
    /**
     * Gets maximum item length. It is used to determine the wheel width. 
     * @return the maximum length of items to be show
     */
    public int getMaxLength();
    
    /**
     * Gets a wheel item by index.
     * @param index the item index
     * @return the item or null
     */
    public String getItem(int index);
}
