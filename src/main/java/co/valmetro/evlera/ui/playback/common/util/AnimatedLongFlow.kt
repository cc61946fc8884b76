/*
 * Animates a Long value toward a target with Android value animators and publishes each changed
 * step through the shared flow that the class delegates to. animateTo cancels any running
 * animation and records targetValue. It then sets the value at once, runs one animation, or, once
 * setLag is configured, splits a long forward jump into two animations chained through
 * pendingAction. Every animation frame goes through updateFromAnimator into the currentValue
 * setter, which drops repeats and emits. moveBy and animateBy add to targetValue rather than
 * currentValue, so calls made mid-animation accumulate.
 */
package co.valmetro.evlera.ui.playback.common.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import kotlinx.coroutines.flow.MutableSharedFlow

class AnimatedLongFlow(
    defaultDuration: Long = DEFAULT_DURATION_MS,
    private val buttered: MutableSharedFlow<Long> = MutableSharedFlow(
        extraBufferCapacity = 1
    ),
    interpolator: TimeInterpolator? = null
) : MutableSharedFlow<Long> by buttered {

    private var animator: ValueAnimator? = null
    private var interpolator = interpolator
    private var defaultDuration: Long = defaultDuration

    private var pendingAction: Runnable? = null
    private var lagThreshold = 0L
    private var lagDuration = 0L

    private val evaluator = TypeEvaluator<Long> { fraction, start, end ->
        interpolateLong(fraction, start, end)
    }

    /**
     * A null interpolator argument falls back to AccelerateDecelerateInterpolator, so the first
     * stages of animateTo always get an interpolator.
     */
    init {
        if (this.interpolator == null) {
            this.interpolator = AccelerateDecelerateInterpolator()
        }
    }

    /**
     * Scales the distance as a Float and truncates toward zero; for start 100, end 200 and
     * fraction 0.5 it gives 150.
     */
    private fun interpolateLong(fraction: Float, start: Long, end: Long): Long {
        return start + ((end - start) * fraction).toLong()
    }

    var currentValue = 0L
        set(value) {
            if (field == value) {
                return
            }
            field = value
            // tryEmit never suspends. With the default flow, whose spare buffer holds one value, a
            // value emitted while a collector is still behind is not delivered.
            buttered.tryEmit(value)
        }
    /**
     * The end point of the latest request, set before any animation starts, so it may lead
     * currentValue.
     */
    var targetValue: Long = 0L
        private set

    class AnimationEndListener(private val runnable: Runnable) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            // Removed first so the runnable runs at most once for this listener, even if the
            // animator is started again.
            animation.removeListener(this)
            runnable.run()
        }
    }

    private fun startAnimationTo(animatedLongFlow: AnimatedLongFlow, targetValue: Long) {
        animatedLongFlow.animator = animatedLongFlow.createAnimator(
            animatedLongFlow.currentValue,
            targetValue,
            animatedLongFlow.lagDuration,
            DecelerateInterpolator(),
            ValueAnimator.AnimatorUpdateListener {
                animatedLongFlow.updateFromAnimator(it)
            }, null
        )
        animatedLongFlow.animator?.start()
        // Cleared once the second stage starts, so a later cancel of it has nothing left to chain.
        animatedLongFlow.pendingAction = null
    }

    /**
     * pendingAction is cleared first because cancel also ends the animator, which fires any
     * AnimationEndListener; with no pending action, runPendingAction does nothing. Update
     * listeners are removed so no further values reach currentValue.
     */
    fun cancelAnimation() {
        pendingAction = null
        animator?.run {
            removeAllUpdateListeners()
            cancel()
        }
    }

    /**
     * A null interpolator, update listener or end runnable leaves that part of the animator at its
     * default.
     */
    private fun createAnimator(
        startPosition: Long,
        endPosition: Long,
        initDuration: Long,
        updateInterpolator: TimeInterpolator?,
        updateListener: ValueAnimator.AnimatorUpdateListener?,
        runnable: Runnable?
    ): ValueAnimator {
        return ValueAnimator.ofObject(evaluator, startPosition, endPosition).apply {
            duration = initDuration
            updateInterpolator?.run {
                interpolator = updateInterpolator
            }
            updateListener?.run {
                addUpdateListener(updateListener)
            }
            runnable?.run {
                addListener(AnimationEndListener(runnable))
            }
        }
    }

    private fun runPendingAction(animatedLongFlow: AnimatedLongFlow) {
        animatedLongFlow.pendingAction?.run()
    }

    fun animateTo(targetPosition: Long, duration: Long) {
        val running = animator?.isRunning
        if (running == true) {
            // Cleared before cancel, because cancelling a first-stage animation fires its end
            // listener, which would otherwise start the second stage.
            pendingAction = null
            animator?.cancel()
        }
        targetValue = targetPosition
        // A zero or negative duration jumps straight to the target, which emits once if the value
        // changes.
        if (duration <= 0) {
            currentValue = targetPosition
            return
        }
        if (lagThreshold > 0) {
            // Long jumps stop short of the target first, then finish with a decelerating animation
            if (lagDuration > 0 && duration > lagDuration && targetPosition - currentValue > lagThreshold) {
                // Example: threshold 1000, lag duration 200, current 0, animateTo(5000, 500).
                // Since 5000 exceeds 1000, the first stage runs from 0 to 4000 over 300 ms with
                // the configured interpolator. Its end listener then starts the 4000 to 5000 stage
                // over 200 ms. Only upward jumps qualify, since the difference is not taken as
                // absolute.
                pendingAction = Runnable {
                    startAnimationTo(this, targetPosition)
                }
                animator = createAnimator(
                    currentValue,
                    (targetPosition - lagThreshold),
                    (duration - lagDuration),
                    interpolator,
                    ValueAnimator.AnimatorUpdateListener {
                        updateFromAnimator(it)
                    }, Runnable {
                        runPendingAction(this)
                    }
                )
                animator?.start()
                return
            }
        }
        // Used when no lag is set, or when the jump is too short, backward, or not longer than
        // lagDuration.
        animator = createAnimator(
            currentValue,
            targetPosition,
            duration,
            interpolator,
            ValueAnimator.AnimatorUpdateListener {
                updateFromAnimator(it)
            }, null
        )
        animator?.start()
    }

    private fun updateFromAnimator(animator: ValueAnimator) {
        currentValue = animator.animatedValue as Long
    }

    fun setInterpolator(interpolator: TimeInterpolator): AnimatedLongFlow {
        this.interpolator = interpolator
        return this
    }

    /**
     * Both values must be positive for animateTo to take its two-stage path.
     */
    fun setLag(duration: Long, lag: Long): AnimatedLongFlow {
        lagThreshold = lag
        lagDuration = duration
        return this
    }

    /**
     * Uses defaultDuration, which is 500 ms unless changed.
     */
    fun moveBy(delta: Long) {
        animateToDefault(targetValue + delta)
    }

    fun animateBy(delta: Long, duration: Long) {
        animateTo(targetValue + delta, duration)
    }

    fun animateToDefault(targetPosition: Long) {
        animateTo(targetPosition, defaultDuration)
    }

    fun setDefaultDuration(duration: Long): AnimatedLongFlow {
        defaultDuration = duration
        return this
    }

    companion object {
        const val DEFAULT_DURATION_MS = 500L
    }

}
