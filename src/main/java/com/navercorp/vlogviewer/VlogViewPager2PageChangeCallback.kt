/*
 * Reports the start, page changes and end of a ViewPager2 scroll, each tagged with a horizontal
 * direction, by acting both as the pager's page-change callback and as a touch listener on its
 * inner RecyclerView. On the first MOVE of a drag it fires onPageScrollStarted with byUser true. A
 * SETTLING state that arrives without a drag fires it with byUser false instead. isInScroll keeps
 * each scroll from reporting its start twice and is cleared on IDLE, where onPageScrollFinished
 * gets the pager's current item. pager must be set, as the addPageChangeCallback extension does,
 * or positions fall back to 0.
 */
package com.navercorp.vlogviewer

import android.view.MotionEvent
import androidx.annotation.IntDef
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * [ViewPager2] 에 사용할 PageChangeCallback
 */
abstract class VlogViewPager2PageChangeCallback : androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback(),
    RecyclerView.OnItemTouchListener {
    companion object {
        /**
         * RIGHT_TO_LEFT means the finger moved toward smaller x and LEFT_TO_RIGHT toward larger x,
         * as onInterceptTouchEvent assigns them.
         */
        const val RIGHT_TO_LEFT = 0
        const val LEFT_TO_RIGHT = 1
    }

    @Retention(AnnotationRetention.RUNTIME)
    @IntDef(RIGHT_TO_LEFT, LEFT_TO_RIGHT)
    annotation class Direction


    /**
     * touchDownX anchors the whole drag. touchMoveX holds the previous MOVE sample and is
     * reset on ACTION_DOWN, so the first move of a new drag is measured from the touch-down
     * point.
     */
    private var touchDownX = 0f
    private var touchMoveX = 0f

    /**
     * Reset to currentItem when a drag starts and on IDLE, and overwritten by every
     * onPageScrolled, so a position differing from it marks a new first visible page.
     */
    private var lastPagerPosition = 0
    var isInScroll = false

    /**
     * Follows the latest MOVE step, so it flips if the finger reverses mid-drag, whereas direction
     * compares against the touch-down point.
     */
    @Direction
    private var moveDirection = RIGHT_TO_LEFT

    @Direction
    private var direction = RIGHT_TO_LEFT
    var pager: androidx.viewpager2.widget.ViewPager2? = null


    abstract fun onPageScrollStarted(byUser: Boolean, @Direction direction: Int, position: Int)

    abstract fun onPageScrollFinished(position: Int)

    /**
     * Page change callback.
     * @param position <b>ViewPager2</b> 페이지 인덱스
     * @param moveDirection 이전 페이지 상태가 아닌 현재 페이지 진행 상태(방향)
     */
    abstract fun onFirstVisiblePageChanged(
        position: Int,
        @Direction
        moveDirection: Int
    )

    /**
     * Only observes the touches: it always returns false, so the RecyclerView still receives and
     * handles them.
     */
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (e.action == MotionEvent.ACTION_DOWN) {
            touchDownX = e.x
            touchMoveX = e.x
        }
        if (e.action == MotionEvent.ACTION_MOVE) {
            val distanceFromDown = e.x - touchDownX
            val distance = e.x - touchMoveX
            touchMoveX = e.x

            // A zero distance keeps the previous value; for example, a MOVE exactly at the
            // touch-down x keeps the last drag's direction.
            when {
                distanceFromDown > 0 -> direction = LEFT_TO_RIGHT
                distanceFromDown < 0 -> direction = RIGHT_TO_LEFT
            }

            when {
                distance > 0 -> moveDirection = LEFT_TO_RIGHT
                distance < 0 -> moveDirection = RIGHT_TO_LEFT
            }

            // Only the first MOVE of a scroll reports the start; later moves only update the
            // directions.
            if (!isInScroll) {
                isInScroll = true
                lastPagerPosition = pager?.currentItem ?: 0
                onPageScrollStarted(true, direction, pager?.currentItem ?: 0)
            }
        }

        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }

    override fun onPageScrollStateChanged(state: Int) {
        when (state) {
            // Reached without a drag, for example by a smooth setCurrentItem, in which case
            // direction still holds the value from the previous drag.
            androidx.viewpager2.widget.ViewPager2.SCROLL_STATE_SETTLING -> {
                if (!isInScroll) {
                    isInScroll = true
                    onPageScrollStarted(false, direction, lastPagerPosition)
                }
            }

            // DRAGGING is not handled here; a drag start is detected from the touch events
            // instead.
            androidx.viewpager2.widget.ViewPager2.SCROLL_STATE_IDLE -> {
                isInScroll = false
                lastPagerPosition = pager?.currentItem ?: 0
                onPageScrollFinished(lastPagerPosition)
            }
        }
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        // Example: dragging left to right on page 3 gives onPageScrolled(2, ...) at once, so 2 !=
        // 3 fires onFirstVisiblePageChanged(2, LEFT_TO_RIGHT). Outside a scroll the position is
        // only recorded.
        if (lastPagerPosition != position && isInScroll) {
            onFirstVisiblePageChanged(position, moveDirection)
        }
        lastPagerPosition = position
    }
}
