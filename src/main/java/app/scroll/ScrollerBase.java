package app.scroll;

/**
 * The scroller its wrappers stand behind: a plain {@link android.widget.Scroller} or an
 * {@link android.widget.OverScroller}, driven through one set of calls.
 */
public abstract class ScrollerBase {

    /** Steps the scroll; true while it is still moving. */
    public abstract boolean advance();

    public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY);

    public abstract void forceFinished(boolean finished);

    public abstract int getCurrX();

    public abstract int getCurrY();

    public abstract boolean isFinished();
}
