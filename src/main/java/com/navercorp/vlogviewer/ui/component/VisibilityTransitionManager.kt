/*
 * Fades views in and out with one ValueAnimator per view, kept in a map together with its
 * direction. Asking for a fade in the direction already running is ignored, while the opposite
 * direction cancels and replaces the running one. Durations scale with the alpha distance still to
 * cover, so a reversed fade continues from the current alpha. Each animator removes its own entry
 * when it ends.
 */
package com.navercorp.vlogviewer.ui.component

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import kotlin.math.abs

class VisibilityTransitionManager {
    /**
     * Holds at most one entry per view, present only while that view's fade runs.
     */
    private val activeAnimators: HashMap<View, StatedAnimator> = HashMap()
    /**
     * Time in ms for a full fade between alpha 0 and 1; each fade uses a fraction of it.
     */
    var transitionDuration: Long = DEFAULT_TRANSITION_DURATION

    fun clearAllTransition() {
        // Iterates over a copy because cancelling runs the end callbacks, which remove entries
        // from the map.
        activeAnimators.values.toList().forEach {
            if (it.animator.isRunning) {
                it.animator.cancel()
            }
        }
        activeAnimators.clear()
    }

    fun fadeIn(
        view: View,
        targetAlpha: Float = 1f,
        onStartAction: (() -> Unit)? = null,
        onEndAction: (() -> Unit)? = null
    ) {
        // A running fade-in wins. A running fade-out is cancelled, and Android then runs its end
        // callback, so its INVISIBLE step and onEndAction still happen before the replacement
        // starts.
        activeAnimators[view]?.let {
            when (it.isFadingIn) {
                true -> return
                false -> {
                    it.animator.cancel()
                    activeAnimators.remove(view)
                }
            }
        }

        val deltaAlpha = abs(targetAlpha - view.alpha)
        // For example, going from alpha 0.25 to 1 with 200 ms gives 150 ms, and zero distance
        // gives a zero-length animation.
        val animationTime = (transitionDuration * deltaAlpha).toLong()
        val startAlpha = view.alpha

        // Animates a 0 to 1 fraction and interpolates from the captured start alpha, capped at 1.
        activeAnimators[view] = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = animationTime
            addUpdateListener {
                view.alpha = (startAlpha + (targetAlpha - startAlpha) * (it.animatedValue as Float)).coerceAtMost(1f)
            }
            doOnStart {
                // The view is shown at start, which undoes the INVISIBLE set by a cancelled
                // fade-out.
                view.visibility = View.VISIBLE
                onStartAction?.let {
                    it()
                }
            }
            doOnEnd {
                activeAnimators.remove(view)
                onEndAction?.let {
                    it()
                }
            }
        }.also {
            it.start()
        }.let {
            StatedAnimator(true, it)
        }
    }

    fun fadeOut(
        view: View,
        onStartAction: (() -> Unit)? = null,
        onEndAction: (() -> Unit)? = null
    ) {

        activeAnimators[view]?.let {
            when (it.isFadingIn) {
                false -> return
                true -> {
                    it.animator.cancel()
                    activeAnimators.remove(view)
                }
            }
        }

        // Time is proportional to the current alpha: alpha 0.5 with 200 ms gives 100 ms.
        val animationTime = (transitionDuration * view.alpha).toLong()
        val startAlpha = view.alpha

        activeAnimators[view] = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = animationTime
            // Alpha drops linearly from the start alpha to 0.
            addUpdateListener { animation ->
                view.alpha = (startAlpha - (animation.animatedValue as Float) * startAlpha).coerceAtLeast(0f)
            }
            doOnStart {
                onStartAction?.let {
                    it()
                }
            }
            doOnEnd {
                // The view is hidden at the end, including when a later fadeIn cancels this
                // animator; that fadeIn's start then shows it again.
                view.visibility = View.INVISIBLE
                activeAnimators.remove(view)
                onEndAction?.let {
                    it()
                }
            }
        }.also {
            it.start()
        }.let {
            StatedAnimator(false, it)
        }
    }


    companion object {
        private const val DEFAULT_TRANSITION_DURATION = 200L

    }

    /**
     * Pairs an animator with its direction, so a repeated request in the same direction can be
     * ignored.
     */
    data class StatedAnimator(
            val isFadingIn: Boolean,
            val animator: Animator)
}
