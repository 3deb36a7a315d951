package app.picture.crop;

import android.graphics.RectF;

/**
 * A crop frame as a value that RectAnimator moves from one position to another.
 */
public class CropRect extends RectF {

    public CropRect(float left, float top, float right, float bottom) {
        super(left, top, right, bottom);
    }

    /** True when the two frames are not in the same place. */
    public static boolean differs(CropRect a, CropRect b) {
        return a == null ? b != null : !a.equals(b);
    }
}
