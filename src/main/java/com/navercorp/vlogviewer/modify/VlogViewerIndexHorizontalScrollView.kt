/*
 * Horizontal scroll view that passes each scroll change, with its new and previous offsets, to an
 * optional lambda.
 */
package com.navercorp.vlogviewer.modify

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView

class VlogViewerIndexHorizontalScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : HorizontalScrollView(context, attrs, defStyle) {
    var onScrollChangeListener: ((l: Int, t: Int, oldl: Int, oldt: Int) -> Unit)? = null

    public override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        // The base handling runs before the listener, and with no listener set only the base class
        // handles the change.
        super.onScrollChanged(l, t, oldl, oldt)
        onScrollChangeListener?.invoke(l, t, oldl, oldt)
    }
}
