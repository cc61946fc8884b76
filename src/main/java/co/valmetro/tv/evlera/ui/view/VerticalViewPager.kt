package co.valmetro.tv.evlera.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.viewpager.widget.ViewPager

class VerticalViewPager : ViewPager {

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        init()
    }

    private fun init() {
        // The majority of the magic happens here
        setPageTransformer(true, VerticalPageTransformer())
        // The easiest way to get rid of the overscroll drawing that happens on the left and right
        overScrollMode = OVER_SCROLL_NEVER
    }

    /**
     * Swaps the X and Y coordinates of your touch event
     */
    private fun swapXY(ev: MotionEvent): MotionEvent {
        // Maps the point by proportion and mutates the same event. At 1080x1920, y 960 becomes x
        // 540, and x 540 becomes y 960.
        val width: Float = width.toFloat()
        val height: Float = height.toFloat()

        val swappedX: Float = (ev.y / height) * width
        val swappedY: Float = (ev.x / width) * height

        ev.setLocation(swappedX, swappedY)
        return ev
    }

    /**
     * Applying the swap twice restores the original point. The same event object then reaches the
     * children with their own coordinates.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return swapXY(ev).let {
            val interceptTouchEvent = super.onInterceptTouchEvent(it)
            // return touch coordinates to original reference frame for any child views
            swapXY(ev)
            interceptTouchEvent
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return super.onTouchEvent(swapXY(ev))
    }

    /**
     * This ViewPager transformer takes the horizontal scrolling of [ViewPager] and transforms it into vertical
     * scrolling
     */
    private class VerticalPageTransformer : ViewPager.PageTransformer {

        override fun transformPage(view: View, position: Float) {
            when {
                position < -1 -> // [-Infinity,-1)
                    // This page is way off-screen to the left.
                    view.alpha = 0f
                // translationX cancels the pager's horizontal slide. translationY then moves the
                // page one height per unit of position: at -0.5 it sits half a height up.
                position <= 1 -> // [-1,1]
                {
                    // Counteract the default slide transition
                    view.alpha = 1f
                    //set Y position to swipe in from top
                    view.translationX = (view.width * -position)
                    view.translationY = (position * view.height)
                }
                else -> // (1,+Infinity]
                    // This page is way off-screen to the right.
                    view.alpha = 0f
            }
        }
    }
}
