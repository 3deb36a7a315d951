package app.scroll;

/** A fling scroller that a view drives: ScrollerWrapper runs it on the platform's OverScroller. */
public abstract class ScrollerBase {

    public abstract void forceFinished(boolean finished);

    public abstract int getCurrX();

    public abstract int getCurrY();

    public abstract boolean isFinished();

    public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX,
            int minY, int maxY, int overX, int overY);
}
