/*
 * Supplies wheel labels as integers between minValue and maxValue. With a null type every integer
 * is an item, and with type "minute" every step-th value is an item. Any other type reports 11
 * items of length 11 and returns null for every index.
 */
package datepicker;

/**
 * Numeric Wheel adapter.
 */
public class NumericWheelAdapter implements WheelAdapter {
	
    // Values
    private int minValue;
    private int maxValue;
    private int step;
    // Format
    private String type;
	
    /**
     * Constructor
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     */
    public NumericWheelAdapter(int minValue, int maxValue) {
        this(minValue, maxValue, null, 0);
    }

    /**
     * Constructor
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     */
    public NumericWheelAdapter(int minValue, int maxValue, String type, int step) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.type = type;
        this.step = step;
    }
    
    @Override
	public String getItem(int index) {
        if (index >= 0 && type == null) {
        		// The index wraps modulo the item count, added after the modulo; for example, min
        		// 1 and max 12 give 12 items, so index 13 yields "2".
        		return Integer.toString(minValue + index % getItemsCount());
        } else if (index >= 0 && type.equals("minute")) {
        		int newIndex = index % getItemsCount();
        		// Example: min 0, max 59 and step 5 give 12 items, so index 3 yields "15".
        		int newValue = newIndex * step;
        		return Integer.toString(minValue + newValue);
        } else {
            return null;
        }
	}

	@Override
	public int getItemsCount() {
		if (type == null) {
			return maxValue - minValue + 1;
		} else if (type.equals("minute")) {
        		// Step must be non-zero here; the two-argument constructor passes step 0 but also
        		// a null type, so it never reaches this branch.
        		return (maxValue - minValue) / step + 1;
		} else {
			return 11;
		}
	}

	@Override
	public int getMaxLength() {
		if (type == null) {
	        // Example: -10..5 gives max 10, length 2, plus 1 for the minus sign, so 3.
	        int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
	        int maxLen = Integer.toString(max).length();
	        if (minValue < 0 ) {
	            maxLen++;
	        }
	        return maxLen;
		} else if (type.equals("minute")) {
	        return Math.max(Integer.toString(minValue).length(), Integer.toString(maxValue).length());
		} else {
			return 11;
		}
	}
}
