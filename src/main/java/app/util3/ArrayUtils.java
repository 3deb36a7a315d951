package app.util3;

public class ArrayUtils {


    /**
     * Returns true only when the array is non-empty and every element is zero; an empty array
     * gives false, and a null array throws.
     */
    public static boolean isAllZero(int[] resIds) {
        boolean allZero = false;
        if (resIds.length > 0) {
            for (int resId : resIds) {
                if (resId != 0) {
                    allZero = false;
                    break;
                } else {
                    allZero = true;
                }
            }
        }
        return allZero;
    }
}
