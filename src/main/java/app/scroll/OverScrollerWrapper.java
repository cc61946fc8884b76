/*
 * Adapts android.widget.OverScroller to the ScrollerBase interface. fling, forceFinished, the
 * position getters and isFinished pass straight through to the one OverScroller this object owns.
 * advance steps the animation to the current time and reports whether it is still running, so
 * callers start a fling, then call advance each frame and read getCurrX and getCurrY.
 */
package app.scroll;

import android.annotation.TargetApi;
import android.content.Context;
import android.widget.OverScroller;

@TargetApi(9)
public class OverScrollerWrapper extends ScrollerBase {
    public final OverScroller overScroller;
    /**
     * When true, the next advance computes one extra offset whose result is discarded, then clears
     * the flag before computing the offset it returns.
     */
    public boolean needsFlush = false;

    public OverScrollerWrapper(Context context) {
        this.overScroller = new OverScroller(context);
    }

    @Override 
    public boolean advance() {
        if (this.needsFlush) {
            this.overScroller.computeScrollOffset();
            this.needsFlush = false;
        }
        return this.overScroller.computeScrollOffset();
    }

    @Override 
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
        this.overScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
    }

    @Override 
    public void forceFinished(boolean finished) {
        this.overScroller.forceFinished(finished);
    }

    @Override 
    public int getCurrX() {
        return this.overScroller.getCurrX();
    }

    @Override 
    public int getCurrY() {
        return this.overScroller.getCurrY();
    }

    @Override 
    public boolean isFinished() {
        return this.overScroller.isFinished();
    }
}
