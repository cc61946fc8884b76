/*
 * Fills a caller-supplied Rect with the view's screen location plus its measured size, so the
 * result depends on the view having been measured.
 */
package com.navercorp.vlogcommon.util

import android.graphics.Rect
import android.view.View

fun View.getViewRectOnScreen(rect: Rect) {
    val location = IntArray(2)
    this.getLocationOnScreen(location)
    rect.set(
        location[0],
        location[1],
        location[0] + this.measuredWidth,
        location[1] + this.measuredHeight,
    )
}
