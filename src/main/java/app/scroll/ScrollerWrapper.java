/*
 * Adapts OverScroller to the ScrollerBase API: each override forwards its call unchanged to one
 * OverScroller created per instance from the given Context.
 */
package app.scroll;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class ScrollerWrapper extends ScrollerBase {
    protected final OverScroller scroller;

    private boolean animating = false;

    public ScrollerWrapper(Context context) {
        scroller = new OverScroller(context);
    }

    /**
     * forceFinished(true) stops a fling where it is, so getCurrX and getCurrY then report the stop
     * position.
     */
    @Override
    public void forceFinished(boolean finished) {
        scroller.forceFinished(finished);
    }

    @Override
    public int getCurrX() {
        return scroller.getCurrX();
    }

    @Override
    public int getCurrY() {
        return scroller.getCurrY();
    }

    @Override
    public boolean isFinished() {
        return scroller.isFinished();
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
    }
}
