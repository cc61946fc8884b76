/*
 * Variant of the OverScroller wrapper whose advance ignores needsFlush and steps the OverScroller
 * exactly once per call.
 */
package app.scroll;

import android.annotation.TargetApi;
import android.content.Context;

@TargetApi(14)
public class OverScrollerApi14Wrapper extends OverScrollerWrapper {
    public OverScrollerApi14Wrapper(Context context) {
        super(context);
    }

    @Override 
    public boolean advance() {
        return this.overScroller.computeScrollOffset();
    }
}
