/*
 * Turns touch input into zoom and pan callbacks for a listener. A second finger going down stores
 * a pinch baseline in ScaleState, and each later move turns the finger distance into a scale
 * clamped to 1..8, which dispatchScale passes to the listener and keeps in currentScale.
 * startFling animates a velocity down to zero and reports the distance covered each frame as a
 * pan, divided by currentScale. A new touch-down cancels any running fling.
 */
package com.naver.prismplayer.video

import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.MotionEvent
import com.naver.prismplayer.video.omnidirection.ProjectionConfig
import kotlin.math.pow
import kotlin.math.sqrt

class FlingGestureHandler(
        private val target: ProjectionConfig? = null
) {
    companion object {
        private const val MODE_NONE = 0
        private const val MODE_ZOOM = 1

        private fun computeDistance(x1: Float, y1: Float, x2: Float, y2: Float) = sqrt(((x1 - x2).toDouble()).pow(2.0) + (y1 - y2).toDouble().pow(2.0)).toFloat()
    }

    interface TransformListener {
        fun onPan(dx: Float, dy: Float)
        fun onScale(ratio: Float)
    }

    private var touchMode = MODE_NONE
    private var listener: TransformListener? = null
    private var flingAnimator: ValueAnimator? = null

    private val zoomSensitivity = 1.0F
    private val minScale = 1.0F
    private val maxScale = 8.0F
    private val defaultScale = 1.0F
    private var currentScale = 1.0F
    private val pixelRatio = 1.0F
    private var enabled = true

    private val animationConfig = AnimationConfig()
    private val scaleState = ScaleState()

    fun startFling(vx: Float, vy: Float) {

        val fx = PropertyValuesHolder.ofFloat("vx", vx, 0F)
        val fy = PropertyValuesHolder.ofFloat("vy", vy, 0F)

        cancelFling()

        flingAnimator = ValueAnimator.ofPropertyValuesHolder(fx, fy)
                .setDuration(animationConfig.getDuration()).also {
                    it.interpolator = animationConfig.getInterpolator()
                }

        flingAnimator?.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {

            var lastPlayTime = 0L

            override fun onAnimationUpdate(animation: ValueAnimator) {

                val currentPlay = animation.currentPlayTime
                // Milliseconds since the previous frame; dividing by -1000 turns velocity times
                // milliseconds into a distance in the opposite direction. Example: vx 2000 over 16
                // ms gives dx -32, which becomes -16 after pixelsToScale at scale 2.
                val elapsedSec = ((currentPlay - lastPlayTime).toFloat())
                val dx = ((animation.getAnimatedValue("vx") as Float)
                        * elapsedSec / -1000F) * animationConfig.getScale()
                val dy = ((animation.getAnimatedValue("vy") as Float)
                        * elapsedSec / -1000F) * animationConfig.getScale()

                lastPlayTime = currentPlay

                listener?.onPan(pixelsToScale(dx), pixelsToScale(dy))
            }
        })

        flingAnimator?.start()

    }

    /**
     * The value passed in from onTouchEvent is the current finger distance in pixels, which
     * computeScale compares against the stored baseline distance.
     */
    fun scaleBy(ratio: Float) {

        if (!enabled) {
            return
        }

        val newScale = scaleState.computeScale(ratio)
        dispatchScale(newScale)
    }

    /**
     * Returns false only for a null event; every other event is consumed, even while the handler
     * is disabled.
     */
    fun onTouchEvent(e: MotionEvent?): Boolean {

        if (e == null) {
            return false
        }

        when (e.action and MotionEvent.ACTION_MASK) {

            MotionEvent.ACTION_DOWN -> {
                cancelFling()
            }

            MotionEvent.ACTION_POINTER_UP -> {

                // With three or more fingers down, lifting pointer 0 or 1 moves the baseline to
                // the remaining two of the first three pointers; lifting any other index leaves it
                // alone.
                if (touchMode == MODE_ZOOM && e.pointerCount > 2) {

                    // Shifting right by ACTION_POINTER_INDEX_SHIFT drops the action bits and
                    // leaves the index of the pointer going up.
                    if (e.action shr MotionEvent.ACTION_POINTER_INDEX_SHIFT == 0) { //index 0 is up now
                        trackPointers((e.getX(1)), (e.getY(1)), (e.getX(2)), (e.getY(2)))
                    } else if (e.action shr MotionEvent.ACTION_POINTER_INDEX_SHIFT == 1) { //index 1 is up now
                        trackPointers((e.getX(0)), (e.getY(0)), (e.getX(2)), (e.getY(2)))
                    }
                }
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                // Each new pointer resets the baseline to pointers 0 and 1 and copies the current
                // scale into baseScale, so zoom continues from its present value.
                touchMode = MODE_ZOOM
                trackPointers((e.getX(0)), (e.getY(0)), (e.getX(1)), (e.getY(1)))
            }

            MotionEvent.ACTION_MOVE -> {
                if (touchMode == MODE_ZOOM) {
                    // Once one of two fingers lifts, the mode stays zoom but single-pointer moves
                    // are ignored.
                    if (e.pointerCount > 1) { //multi touch move for scaling

                        scaleBy(computeDistance((e.getX(0)), (e.getY(0)), (e.getX(1)), (e.getY(1))))
                    }
                }
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                touchMode = MODE_NONE
            }
        }

        return true
    }

    /**
     * The listener sees the new scale before currentScale changes, so pixelsToScale called inside
     * onScale still uses the old value.
     */
    private fun dispatchScale(newScale: Float) {
        listener?.onScale(newScale)
        currentScale = newScale
    }

    fun resetScale() {
        val newScale = scaleState.resetToBase()
        dispatchScale(newScale)
    }

    fun scaleTo(ratio: Float) {
        val newScale = scaleState.setScale(ratio)
        dispatchScale(newScale)
    }

    /**
     * At scale 4 a 100 px pan becomes 25; pixelRatio is 1, so it leaves the value unchanged.
     */
    fun pixelsToScale(px: Float) = (px / currentScale) * pixelRatio

    fun setListener(listener: TransformListener?) {
        this.listener = listener
    }

    fun setEnabled(enable: Boolean) {
        this.enabled = enable
    }

    fun isEnabled() = enabled

    private fun trackPointers(x1: Float, y1: Float, x2: Float, y2: Float) {
        scaleState.setPointers(x1, y1, x2, y2)
    }

    private fun cancelFling() {
        flingAnimator?.cancel()
    }

    private inner class ScaleState {

        var firstX: Float = 0F
        var firstY: Float = 0F
        var secondX: Float = 0F
        var secondY: Float = 0F
        var startDistance: Float = 0F
        var baseScale: Float = 0F
        var scale: Float = 0F

        fun setPointers(x1: Float, y1: Float, x2: Float, y2: Float) {
            firstX = x1
            firstY = y1
            secondX = x2
            secondY = y2
            startDistance = computeDistance(firstX, firstY, secondX, secondY)
            // Later distances scale relative to this value. Before any scale is set both are 0, so
            // the first pinch starts from 0 and only the clamp lifts it to at least 1.
            baseScale = scale
        }

        fun computeScale(distance: Float): Float {

            if (startDistance == 0F) {
                startDistance = distance
            }

            // Example: base 1, start 200 px, distance 300 px gives 1 + 0.5 × 3 = 2.5; distance 100
            // px gives -0.5, clamped to 1. A zero start distance is first replaced by the current
            // distance.
            scale = baseScale + ((distance / startDistance - 1) * (zoomSensitivity * 3))
            scale = Math.max(scale, minScale)
            scale = Math.min(scale, maxScale)
            return scale
        }

        fun setScale(newScale: Float): Float {
            baseScale = newScale
            scale = newScale
            return scale
        }

        fun resetToBase(): Float {
            setScale(defaultScale)
            return scale
        }

    }
}
