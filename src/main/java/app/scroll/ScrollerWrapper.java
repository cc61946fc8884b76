/*
 * Adapts the older android.widget.Scroller to the ScrollerBase interface, so callers can drive it
 * the same way as the OverScroller wrappers, with each method forwarding to the one Scroller this
 * object owns.
 */
package app.scroll;

import android.content.Context;
import android.widget.Scroller;

public class ScrollerWrapper extends ScrollerBase {
    public final Scroller scroller;

    public ScrollerWrapper(Context context) {
        this.scroller = new Scroller(context);
    }

    @Override 
    public boolean advance() {
        // computeScrollOffset moves getCurrX and getCurrY to the current animation time and
        // returns false once the scroll has finished.
        return this.scroller.computeScrollOffset();
    }

    // Scroller has no overscroll range, so overX and overY are ignored.
    @Override 
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
        this.scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
    }

    @Override 
    public void forceFinished(boolean finished) {
        this.scroller.forceFinished(finished);
    }

    @Override 
    public int getCurrX() {
        return this.scroller.getCurrX();
    }

    @Override 
    public int getCurrY() {
        return this.scroller.getCurrY();
    }

    @Override 
    public boolean isFinished() {
        return this.scroller.isFinished();
    }
}
