/*
 * ScrollView whose touch scrolling can be switched off and on with setScrollingEnabled.
 */
package co.valmetro.tv.evlera.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

class LockableScrollView(context: Context, attrs: AttributeSet?) : ScrollView(context, attrs) {
    private var mScrollable = true
    fun setScrollingEnabled(enabled: Boolean) {
        mScrollable = enabled
    }

    fun isScrollable(): Boolean {
        return mScrollable
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return when (ev.action) {
            // When locked, refusing ACTION_DOWN means this view gets no further events of that
            // gesture; other actions still reach the ScrollView.
            MotionEvent.ACTION_DOWN -> mScrollable && super.onTouchEvent(ev)
            else -> super.onTouchEvent(ev)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // While locked, touches are never intercepted, so children keep receiving them.
        return mScrollable && super.onInterceptTouchEvent(ev)
    }
}
