/*
 * Draws a loading spinner: one round-capped arc that grows and shrinks while it turns, driven by a
 * looping AnimatorSet. createStepAnimator builds one grow-then-shrink step that writes sweepAngle,
 * startAngle and startOffset, and start chains SEGMENT_COUNT of these steps one after another and
 * replays the chain each time it ends. onDraw only reads those three fields, so each step has a
 * listener that calls invalidate on every frame. Visibility and window attach or detach start or
 * reset the loop, and onSizeChanged fits the arc to the smaller side of the view.
 */
package com.naver.prismplayer.ui.component

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator

import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.utils.dpToPx

open class LoadingProgressView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {

    companion object {
        const val MIN_SWEEP = 50F
        const val MAX_SWEEP = 290F
        const val ARC_STEP = 240F
        const val SEGMENT_COUNT = 3
        const val INITIAL_START_ANGLE = 270F
    }

    private var size = 0

    private val arcPaint: Paint
    private var startOffset = 0F

    private val arcBounds = RectF()
    /**
     * Starts at MIN_SWEEP so the first grow phase begins from the arc length the shrink phase ends
     * on.
     */
    private var sweepAngle = MIN_SWEEP
    private var startAngle = INITIAL_START_ANGLE
    private var strokeWidth = 0F

    private var color = Color.WHITE

    /**
     * Total time of one step in milliseconds, split between grow and shrink phases by
     * durationRatio.
     */
    private var duration = 1300L
    private var durationRatio = 0.65F

    private var animatorSet = AnimatorSet()

    private val trackPaint: Paint

    init {
        strokeWidth = context.resources.displayMetrics.dpToPx(3F).toFloat()
        color = Color.WHITE
        duration = 1300L
        durationRatio = 0.65F

        // Each styled attribute falls back to the default set just above; the duration is read as
        // a whole number of milliseconds.
        val typedArray = context.obtainStyledAttributes(R.styleable.LoadingProgressView)
        duration = typedArray.getInteger(R.styleable.LoadingProgressView_animationDuration, duration.toInt()).toLong()
        durationRatio = typedArray.getFloat(R.styleable.LoadingProgressView_animationRatio, durationRatio)
        color = typedArray.getColor(R.styleable.LoadingProgressView_progressColor, color)
        strokeWidth = typedArray.getDimension(R.styleable.LoadingProgressView_strokeWidth, strokeWidth)
        typedArray.recycle()

        // A stroked arc with round caps, so its ends are rounded rather than square.
        arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = this@LoadingProgressView.color
            strokeWidth = this@LoadingProgressView.strokeWidth
            strokeCap = Paint.Cap.ROUND
            
            isAntiAlias = true
        }

        trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = Color.parseColor("#33FFFFFF")
            strokeWidth = this@LoadingProgressView.strokeWidth
            strokeCap = Paint.Cap.ROUND
            
            isAntiAlias = true
        }
    }

    private fun createStepAnimator(step: Float): AnimatorSet {
        // Uses the field as it stands when the step is built, which after reset is 270, so steps
        // 0, 1 and 2 begin at 270, 510 and 750 and each ends 240 degrees further on.
        val startAngle = this.startAngle + ARC_STEP * step
        val updateAngle = startAngle + ARC_STEP
        val growBeforeSetStartAngle = ValueAnimator.ofFloat(MIN_SWEEP, MAX_SWEEP).apply {
            // With the defaults 1300 ms and 0.65, the grow phase lasts 455 ms and the shrink phase
            // (below) 845 ms.
            this.duration = (this@LoadingProgressView.duration * (1 - durationRatio)).toLong()
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animation ->
                sweepAngle = animation.animatedValue as Float
                invalidate()
            }
        }
        // Adds a steady rotation on top of startAngle: half of ARC_STEP during the grow phase and
        // half during the shrink phase. After three steps the offset reaches 720, which matches
        // the 0 it restarts at, so the loop has no visible jump.
        val moveBeforeGrow = ValueAnimator.ofFloat(ARC_STEP * step, ARC_STEP * (step + 0.5F)).apply {
            this.duration = (this@LoadingProgressView.duration * (1 - durationRatio)).toLong()
            interpolator = LinearInterpolator()

            // No invalidate here, because the grow animator runs for the same time and redraws
            // each frame.
            addUpdateListener { animation ->
                startOffset = animation.animatedValue as Float
            }
        }
        val setStartAngle = ValueAnimator.ofFloat(startAngle, updateAngle).apply {
            this.duration = (this@LoadingProgressView.duration * durationRatio).toLong()
            interpolator = AccelerateDecelerateInterpolator()

            // While startAngle moves from 270 to 510, the sweep goes from 290 down to 290 - 240 =
            // 50, back to MIN_SWEEP for the next grow.
            addUpdateListener { animation ->
                this@LoadingProgressView.startAngle = animation.animatedValue as Float
                // Shrink the arc while its start moves, keeping its end in place.
                sweepAngle = startAngle + MAX_SWEEP - this@LoadingProgressView.startAngle
                invalidate()
            }
        }
        val moveAfterDecay = ValueAnimator.ofFloat(ARC_STEP * (step + 0.5F), ARC_STEP * (step + 1F)).apply {
            this.duration = (this@LoadingProgressView.duration * durationRatio).toLong()
            interpolator = LinearInterpolator()

            addUpdateListener { animation ->
                startOffset = animation.animatedValue as Float
            }
        }

        return AnimatorSet().apply {
            play(growBeforeSetStartAngle).with(moveBeforeGrow)
            // The shrink pair starts only after the move animator, which has the same length as
            // the grow animator.
            play(setStartAngle).with(moveAfterDecay).after(moveBeforeGrow)
        }
    }

    fun reset() {
        startAngle = INITIAL_START_ANGLE
        sweepAngle = MIN_SWEEP
        startOffset = 0F

        // Listeners are removed before cancel because cancelling ends the set, and the restart
        // listener would otherwise start it again at once.
        animatorSet.removeAllListeners()
        animatorSet.cancel()
    }

    fun start() {
        // Both attach and visibility changes call start, so a running loop is left alone rather
        // than rebuilt.
        if (animatorSet.isStarted) {
            return
        }

        reset()
        
        animatorSet = AnimatorSet()

        var prevAnimatorSet: AnimatorSet? = null
        // Each step is queued after the one before it, giving three steps in a row; startAngle
        // ends at 990, which matches the 270 that the next pass starts from.
        repeat(SEGMENT_COUNT) { i ->
            val animator = createStepAnimator(i.toFloat())
            animatorSet.play(animator).apply {
                prevAnimatorSet?.let {
                    after(it)
                }
            }
            prevAnimatorSet = animator
        }

        animatorSet.addListener(RestartAnimatorListener())
        animatorSet.start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        
        // The drawn start is the animated angle plus the steady rotation offset.
        canvas.drawArc(arcBounds, startAngle + startOffset, sweepAngle, false, arcPaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // The arc stays square, using the smaller side: a 100 x 60 view gives 60.
        size = if (w < h) w else h
        // Inset by the full stroke width so the stroke, which extends half its width on each side
        // of the path, and its round caps stay inside the view.
        arcBounds.set(strokeWidth, strokeWidth, size - strokeWidth, size - strokeWidth)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Hiding the view stops the loop and puts the arc back at its starting position.
        if (visibility == View.VISIBLE) start() else reset()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (visibility == View.VISIBLE) start()
    }

    override fun onDetachedFromWindow() {
        // The loop is stopped before the view leaves the window so no more frames are requested.
        reset()
        super.onDetachedFromWindow()
    }

    // Starts the sequence again each time it ends so the spinner loops.
    private class RestartAnimatorListener : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            // Restarting replays the same step values, so the spinner loops.
            animation.start()
        }
    }
}
