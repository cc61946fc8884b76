/*
 * Lets the user drag this layout's content downward and reports start, progress, completion or
 * cancellation through Callback. With MODE_ENABLE_WITH_ANIMATION, a ViewDragHelper captures a
 * child, keeps it from moving sideways or above its start, and stores its position in
 * xOffset/yOffset so onLayout can re-apply it. On release the helper settles the child either to
 * the bottom or back to 0, and the result is reported once it goes idle. With
 * MODE_ENABLE_WITHOUT_ANIMATION nothing moves: a VelocityTracker started on ACTION_DOWN feeds an
 * up/cancel check of raw vertical travel against getThreshold.
 */
package com.navercorp.vlogcommon.customview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.customview.widget.ViewDragHelper
import com.navercorp.vlogcommon.util.estimatedFullPreviewRect
import kotlin.math.abs
import kotlin.math.max

class VlogPullDownLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    var pullDownMode = MODE_ENABLE_WITH_ANIMATION
    var callback: Callback? = null
    /**
     * Set true when the drag helper captures a child and reset to false when it returns to
     * STATE_IDLE.
     */
    var isPullDownProgressState: Boolean = false

    private val dragHelper = ViewDragHelper.create(this, 1.0f, ViewDragCallback())
    private var xOffset = 0
    private var yOffset = 0
    private var isDragCompleted = false
    private var velocityTracker: VelocityTracker? = null
    private val minimumFlingVelocity: Int
    /**
     * Set once a move of at least MIN_Y_DISTANCE is seen, cleared on up or cancel; only decides
     * interception in the non-animated mode.
     */
    private var isMoving // 상하 방향으로 드래그 및 movement 를 감지했으면 true
        = false
    /**
     * Raw X/Y of the last ACTION_DOWN, used both for the interception distance and the
     * non-animated drag distance.
     */
    private val prevTouchPos = FloatArray(2)

    init {
        val vc = ViewConfiguration.get(context)
        minimumFlingVelocity = vc.scaledMinimumFlingVelocity
    }

    /**
     * Returns the pull distance needed to complete: a downward velocity above the system fling
     * minimum uses 1/8 of the preview height, anything else (including upward flings, which are
     * negative) uses 1/3; e.g. height 1600 gives 200 or 533.
     */
    private fun getThreshold(velocity: Float): Int {
        val previewRect = estimatedFullPreviewRect
        return if (velocity > minimumFlingVelocity) {
            previewRect.height() / 8
        } else {
            previewRect.height() / 3
        }
    }

    override fun computeScroll() {
        // Advances the settle animation started in onViewReleased one frame at a time until the
        // helper reports it is done.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Multi-touch, a disabled view or MODE_DISABLE never intercepts, so children keep the
        // events.
        if (ev.pointerCount > 1 || !isEnabled || pullDownMode == MODE_DISABLE) {
            return false
        }

        if (MotionEvent.ACTION_DOWN == ev.action) {
            prevTouchPos[0] = ev.rawX
            prevTouchPos[1] = ev.rawY
            // In the non-animated mode the down event is only recorded; the child keeps the
            // gesture until a large enough vertical move.
            if (pullDownMode == MODE_ENABLE_WITHOUT_ANIMATION) {
                velocityTracker?.recycle()
                velocityTracker = VelocityTracker.obtain()
                velocityTracker?.addMovement(ev)
                return false
            }
        } else if (MotionEvent.ACTION_MOVE == ev.action) {
            val movementY = abs(ev.rawY - prevTouchPos[1])
            // Moves shorter than MIN_Y_DISTANCE, measured in raw pixels from the down point in
            // either direction, leave the gesture with the child.
            if (movementY < MIN_Y_DISTANCE) {
                return false
            }
            isMoving = true
        }
        return if (pullDownMode == MODE_ENABLE_WITH_ANIMATION) {
            dragHelper.shouldInterceptTouchEvent(ev)
        } else {
            isMoving
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // super.onLayout puts children back at their layout position, so the current drag offset
        // is added again to keep a dragged child from jumping back during a relayout.
        for (child: View in this.children) {
            child.offsetLeftAndRight(xOffset)
            child.offsetTopAndBottom(yOffset)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (ev.pointerCount > 1 || !isEnabled || pullDownMode == MODE_DISABLE) {
            return false
        }

        // Decision for the non-animated mode: velocity in pixels per second; with no tracker 1.0
        // is used, which is below the fling minimum and so selects the 1/3 threshold.
        if (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL) {
            if (pullDownMode == MODE_ENABLE_WITHOUT_ANIMATION) {
                velocityTracker?.computeCurrentVelocity(1000)
                val dragDistanceY = ev.rawY - prevTouchPos[1]
                val threshold = getThreshold(velocityTracker?.yVelocity ?: 1.0f)
                if (dragDistanceY > threshold) {
                    callback?.onPullComplete()
                } else {
                    callback?.onPullCancel()
                }
                velocityTracker?.recycle()
                velocityTracker = null
            }
            isMoving = false
        }

        try {
            when (pullDownMode) {
                MODE_ENABLE_WITH_ANIMATION ->
                    dragHelper.processTouchEvent(ev)
                MODE_ENABLE_WITHOUT_ANIMATION ->
                    velocityTracker?.addMovement(ev)
            }
        } catch (e: Exception) {
            // 터치 처리 중 발생한 예외는 무시
        }

        // Once a gesture reaches here every event is consumed, so this layout keeps the rest of
        // it.
        return true
    }

    inner class ViewDragCallback : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            return true
        }

        override fun onViewCaptured(capturedChild: View, activePointerId: Int) {
            isPullDownProgressState = true
            callback?.onPullStart()
        }

        /**
         * A non-zero vertical range lets the helper treat vertical drags past touch slop as a
         * capture; the horizontal range of 0 does not.
         */
        override fun getViewVerticalDragRange(child: View): Int {
            return this@VlogPullDownLayout.height
        }

        override fun getViewHorizontalDragRange(child: View): Int {
            return 0
        }

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            return 0
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            // The child may move down freely but never above its start position.
            return max(0, top)
        }

        override fun onViewPositionChanged(
            changedView: View,
            left: Int,
            top: Int,
            dx: Int,
            dy: Int
        ) {
            xOffset = left
            yOffset = top
            invalidate()
            // Fraction of this layout's height dragged so far, e.g. top 540 in a 1080-high layout
            // gives 0.5.
            val progress: Float = top.toFloat() / this@VlogPullDownLayout.height
            callback?.onPullProgress(progress)
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            // Offsets are cleared here, but each settle frame calls onViewPositionChanged again
            // and sets them to the animated position.
            xOffset = 0
            yOffset = 0
            val threshold = getThreshold(yvel)
            // A top past the threshold slides the child to this layout's height (off the bottom);
            // otherwise it returns to 0.
            if (releasedChild.top > threshold) {
                isDragCompleted = true
                dragHelper.settleCapturedViewAt(0, this@VlogPullDownLayout.height)
            } else {
                isDragCompleted = false
                dragHelper.settleCapturedViewAt(0, 0)
            }
            invalidate()
        }

        override fun onViewDragStateChanged(state: Int) {
            // Completion or cancellation is reported only after the settle ends, using the choice
            // recorded in onViewReleased.
            if (state == ViewDragHelper.STATE_IDLE) {
                isPullDownProgressState = false
                if (isDragCompleted) {
                    callback?.onPullComplete()
                } else {
                    callback?.onPullCancel()
                }
            }
            super.onViewDragStateChanged(state)
        }
    }

    companion object {
        const val MODE_ENABLE_WITH_ANIMATION = 0
        const val MODE_ENABLE_WITHOUT_ANIMATION = 1
        const val MODE_DISABLE = 2

        private const val MIN_Y_DISTANCE = 300
    }

    interface Callback {
        /**
         * drag 시작
         */
        fun onPullStart()

        /**
         * 드래그하고 있는 진행률
         */
        fun onPullProgress(progress: Float)

        /**
         * 드래그 종료(완료)
         */
        fun onPullComplete()

        /**
         * 드래그 종료(취소)
         */
        fun onPullCancel()
    }
}
