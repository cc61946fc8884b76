/*
 * Turns a raw touch stream into down, drag, drag-end, tap and pinch callbacks. Each event first
 * reaches a ScaleGestureDetector unless a drag is under way, and more than one pointer marks the
 * gesture as a resize. Movement is summed from raw screen coordinates until it passes a slop
 * threshold. From then on each move reports the delta since the last report. Each ACTION_DOWN
 * resets state and must come before moves for deltas to accumulate.
 */
package com.naver.prismplayer.ui.utils

import android.content.Context
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.ViewConfiguration

class ExtendedGestureDetector(
    context: Context,
    gestureListener: GestureListener
) {
    /**
     * Every callback has an empty default body, so implementers override only what they need.
     */
    interface GestureListener : ScaleGestureDetector.OnScaleGestureListener {
        fun onDown(event: MotionEvent) {

        }

        fun onMove(event: MotionEvent, deltaX: Int, deltaY: Int) {

        }

        fun onMoveEnd(event: MotionEvent) {

        }
        
        fun onSingleTapConfirmed(event: MotionEvent) {
            
        }
    }

    /**
     * Scale callbacks return false, telling the scale detector not to treat the gesture as
     * handled.
     */
    open class DefaultGestureListener : GestureListener {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            return false
        }

        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            return false
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {

        }
    }

    private enum class State {
        MOVE, RESIZE, NONE
    }

    private val listener: GestureListener = gestureListener
    /**
     * Slop squared times two, compared against squared distance; a slop of 8 gives 128, so
     * dragging starts after about 11.3 px.
     */
    private val touchSlopSquared = ViewConfiguration.get(context).scaledTouchSlop.let {
        it * it * 2
    }

    private val scaleDetector: ScaleGestureDetector by lazy {
        ScaleGestureDetector(context, listener)
    }

    private var state = State.NONE
    /**
     * NaN marks that there is no previous point, so the first move after a reset adds no delta.
     */
    private var lastX = Float.NaN
    private var lastY = Float.NaN

    /**
     * Accumulated raw movement; once dragging, it is zeroed after each onMove, so each report is
     * incremental.
     */
    var totalDeltaX = 0f
    var totalDeltaY = 0f

    private fun resetGesture() {
        totalDeltaX = 0f
        totalDeltaY = 0f
        lastX = Float.NaN
        lastY = Float.NaN
    }
    
    fun onTouchEvent(event: MotionEvent): Boolean {
        // Scale gestures are only fed to the detector while not moving; more than one pointer switches to RESIZE.
        if (state != State.MOVE) {
            if (event.pointerCount > 1) {
                state = State.RESIZE
            }
            val multiTouched = scaleDetector.onTouchEvent(event)
            // While a pinch is active the event is left unhandled and not counted as movement.
            if (multiTouched && scaleDetector.isInProgress) {
                return false
            }
        }

        val x = event.rawX
        val y = event.rawY

        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                if (!lastX.isNaN() && !lastY.isNaN()) {
                    totalDeltaX += x - lastX
                    totalDeltaY += y - lastY
                }
                lastX = x
                lastY = y
                // Squared distance 12² + 5² = 169 exceeds 128, so a 12×5 px drift switches from
                // NONE to MOVE; RESIZE never becomes MOVE.
                if (this.state == State.NONE && (totalDeltaX * totalDeltaX + totalDeltaY * totalDeltaY).toInt() > touchSlopSquared) {
                    state = State.MOVE
                }
                if (this.state == State.MOVE) {
                    listener.onMove(event, totalDeltaX.toInt(), totalDeltaY.toInt())
                    totalDeltaX = 0f
                    totalDeltaY = 0f
                }
            }
            MotionEvent.ACTION_DOWN -> {
                this.state = State.NONE
                resetGesture()
                lastX = x
                lastY = y
                listener.onDown(event)
            }
            // Ending a drag reports onMoveEnd and returns true; any other state, including RESIZE,
            // reports a tap.
            MotionEvent.ACTION_UP -> {
                resetGesture()
                if (this.state == State.MOVE) {
                    listener.onMoveEnd(event)
                    state = State.NONE
                    return true
                } else {
                    listener.onSingleTapConfirmed(event)
                    state = State.NONE
                }
            }
        }
        return false
    }
}
