package touch;

import android.view.MotionEvent;

/** Reads the parts that a MotionEvent packs into one action value. */
public final class PointerActionUtil {

    private PointerActionUtil() {
    }

    /** The index of the pointer that went down or up, e.g. 1 for the second finger's POINTER_UP. */
    public static int getPointerIndex(int action) {
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}
