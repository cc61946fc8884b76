/*
 * Drives the viewer's overlay alphas and index-view scroll progress from drag offsets and UI state
 * changes, writing every result into the shared observable fields of VlogUiContext. The scrolling
 * methods set values directly while a drag is in progress. The cancel and stateN methods instead
 * start a ValueAnimator from the current value toward a target. Each method that starts an
 * animator first cancels the previous one, so a new transition picks up from wherever the last one
 * stopped.
 */
package com.navercorp.vlogviewer.ui

import android.animation.ValueAnimator
import kotlin.math.max
import kotlin.math.min

/**
 * ViewState에 따른 설정을 담당하는 클래스
 *
 */
class VlogViewerStateAnimator(private val uiContext2: VlogUiContext) {
    /**
     * The getter ignores the backing field and reads viewState, so every check sees the state held
     * in the shared context, including changes made outside this class.
     */
    private var currentUiState: VlogUiState = VlogUiState.STATE1
        set(value) = run {
            uiContext2.viewState.value = value
            field = value
        }
        get() = uiContext2.viewState.value
    /**
     * The single running transition shared by all methods, kept so the next transition can cancel
     * it.
     */
    private var stateAnimator: ValueAnimator? = null

    fun scrollUpCancel() {
        with(uiContext2) {
            stateAnimator?.cancel()
            // Animates the index progress back to 0. In STATE1 the title layers fade back in by
            // the factor 4: at value 0.1 alpha is 1 - 0.4 = 0.6, and at 0.25 or above alpha is 0.
            stateAnimator = ValueAnimator.ofFloat(indexViewScrollStatus.value, 0F).apply {
                duration = DEFAULT_ANIM_DURATION
                addUpdateListener { animation ->
                    val value = animation.animatedValue as Float
                    // The state is checked on every frame, so a state change during the animation
                    // changes which layers are driven.
                    if (currentUiState == VlogUiState.STATE1) {
                        value.let {
                            val alpha = 1 - min(it * ADJUST_VALUE_FOR_SMALL_TITLE, 1F)
                            bottomGradientAlphaStatus.value = alpha
                            topContainerAlphaStatus.value = alpha
                        }
                    }
                    if (currentUiState == VlogUiState.STATE2) {
                        topGradientAlphaStatus.value = value
                    }
                    indexViewScrollStatus.set(value)
                    dimmedViewAlphaStatus.set(value)
                }
                start()
            }
        }
    }

    fun scrollDownCancel() {
        with(uiContext2) {
            stateAnimator?.cancel()
            // Animates the progress to 1. The title layers reach alpha 0 once the value passes
            // 0.25, whatever the state.
            stateAnimator = ValueAnimator.ofFloat(indexViewScrollStatus.value, 1F).apply {
                duration = DEFAULT_ANIM_DURATION
                addUpdateListener { animation ->
                    val value = animation.animatedValue as Float
                    value.let {
                        val alpha = 1 - min(it * ADJUST_VALUE_FOR_SMALL_TITLE, 1F)
                        bottomGradientAlphaStatus.value = alpha
                        topContainerAlphaStatus.value = alpha
                    }
                    indexViewScrollStatus.set(value)
                    dimmedViewAlphaStatus.set(value)
                }
                start()
            }
        }
    }

    fun scrollingDown(y: Float) {
        with(uiContext2) {
            // Only upward offsets (negative y) count, clamped to the scroll height. For example,
            // with a height of 400 and y = -100, the value is 1 - 100/400 = 0.75. A positive y
            // gives 1. infoMoreScrollHeight must be nonzero, or the float division yields NaN.
            val indexValue = 1 - min(max(-y, 0F), this.infoMoreScrollHeight) / this.infoMoreScrollHeight
            indexViewScrollStatus.value = indexValue
            dimmedViewAlphaStatus.value =
                1 - min(max(-y, 0F), this.infoMoreScrollHeight) / this.infoMoreScrollHeight
            // Uses the same factor of 4 as ADJUST_VALUE_FOR_SMALL_TITLE, so at indexValue 0.75 the
            // alpha is 0.
            val alpha = 1 - min(indexValue * 4, 1F)
            bottomGradientAlphaStatus.value = alpha
            topContainerAlphaStatus.value = alpha
        }
    }

    fun scrollingUp(y: Float) {
        with(uiContext2) {
            if (currentUiState == VlogUiState.STATE1) {
                // Only the upper end is clamped, so y is expected to be non-negative. With a
                // height of 400 and y = 50, alpha is 1 - 200/400 = 0.5, and any y of 100 or more
                // gives 0.
                val alpha =
                    1 - min(y * ADJUST_VALUE_FOR_SMALL_TITLE, this.infoMoreScrollHeight) / this.infoMoreScrollHeight
                bottomGradientAlphaStatus.value = alpha
                topContainerAlphaStatus.value = alpha
            }
            // Linear progress clamped at 1. For example, y = 200 with a height of 400 gives 0.5.
            val alpha = min(y, this.infoMoreScrollHeight) / this.infoMoreScrollHeight
            if (currentUiState == VlogUiState.STATE2) {
                topGradientAlphaStatus.value = alpha
            }
            indexViewScrollStatus.value = alpha

            val dimmedViewAlpha = min(y, this.infoMoreScrollHeight) / this.infoMoreScrollHeight
            dimmedViewAlphaStatus.value = dimmedViewAlpha
        }
    }

    fun state1() {
        // Captured once before the animation starts, so later state changes do not alter the
        // closing path.
        val isClosing = currentUiState == VlogUiState.STATE6
        val startDimmedValue = uiContext2.dimmedViewAlphaStatus.value // 투명 --> 0
        stateAnimator?.cancel()
        stateAnimator =
            ValueAnimator.ofFloat(uiContext2.bottomGradientAlphaStatus.value, 1F).apply {
                duration = 300
                addUpdateListener { animation ->
                    val value = animation.animatedValue as Float
                    uiContext2.topContainerAlphaStatus.set(value)
                    // Taking the max keeps the top gradient from dropping if it is already
                    // brighter than the animated value.
                    uiContext2.topGradientAlphaStatus.set(max(uiContext2.topGradientAlphaStatus.value, value))
                    uiContext2.bottomGradientAlphaStatus.set(value)

                    if (isClosing) {
                        // The dim falls as the layers rise but never exceeds its starting level.
                        // With a start of 0.8, a value of 0.5 gives min(0.5, 0.8) = 0.5.
                        val dimmedValue = min(1 - value, startDimmedValue)
                        uiContext2.indexViewScrollStatus.set(dimmedValue)
                        uiContext2.dimmedViewAlphaStatus.set(dimmedValue)
                    }
                }
                start()
            }
    }

    fun state2() {
        val isClosing = currentUiState == VlogUiState.STATE6
        val startDimmedValue = uiContext2.dimmedViewAlphaStatus.value
        stateAnimator?.cancel()
        stateAnimator =
            ValueAnimator.ofFloat(uiContext2.topGradientAlphaStatus.value, 0F).apply {
                duration = DEFAULT_ANIM_DURATION
                addUpdateListener { animation ->
                    val value = animation.animatedValue as Float
                    uiContext2.topGradientAlphaStatus.set(value)

                    if (isClosing) {
                        val dimmedValue = min(value, startDimmedValue)
                        uiContext2.indexViewScrollStatus.set(dimmedValue)
                        uiContext2.dimmedViewAlphaStatus.set(dimmedValue)
                        // While closing, the bottom gradient is held hidden instead of following
                        // the value.
                        uiContext2.bottomGradientAlphaStatus.set(0F)
                    } else {
                        uiContext2.topContainerAlphaStatus.set(value)
                        uiContext2.bottomGradientAlphaStatus.set(value)
                    }
                }
                start()
            }
    }

    fun state3() {
        // Stops any running transition and leaves every value where it stopped.
        stateAnimator?.cancel()
    }

    fun state4() {}

    fun state5() {
        stateAnimator?.cancel()
        stateAnimator =
            ValueAnimator.ofFloat(uiContext2.indexViewScrollStatus.value, 0F).apply {
                duration = DEFAULT_ANIM_DURATION
                addUpdateListener { animation ->
                    (animation.animatedValue as Float).let { value ->
                        uiContext2.topGradientAlphaStatus.set(value)
                        uiContext2.dimmedViewAlphaStatus.set(value)
                        uiContext2.indexViewScrollStatus.set(value)

                        if (currentUiState == VlogUiState.STATE1) {
                            uiContext2.topContainerAlphaStatus.set(value)
                            uiContext2.bottomGradientAlphaStatus.set(value)
                        }
                    }
                }
                start()
            }
    }

    fun state6() {
        // Both flags are decided from the state before the transition starts.
        val immediateOff = currentUiState == VlogUiState.STATE5 || currentUiState == VlogUiState.STATE2
        val slowOff = currentUiState == VlogUiState.STATE1
        stateAnimator?.cancel()
        // Animates the dim and index up to 1 over 300 ms.
        stateAnimator = ValueAnimator.ofFloat(uiContext2.indexViewScrollStatus.value, 1F).apply {
            duration = 300
            addUpdateListener { animation ->
                val value = animation.animatedValue as Float

                uiContext2.dimmedViewAlphaStatus.set(value)
                uiContext2.indexViewScrollStatus.set(value)

                if (immediateOff) {
                    uiContext2.topGradientAlphaStatus.set(value)
                }

                if (slowOff) {
                    // In slowOff mode the title layers are fully hidden once the value reaches
                    // 0.25.
                    val appBarValue = 1 - min(value * ADJUST_VALUE_FOR_SMALL_TITLE, 1F)
                    uiContext2.topContainerAlphaStatus.set(appBarValue)
                    uiContext2.bottomGradientAlphaStatus.set(appBarValue)
                }
            }
            start()
        }
    }

    companion object {
        /**
         * Multiplier that turns a progress of one quarter into a fully hidden title.
         */
        const val ADJUST_VALUE_FOR_SMALL_TITLE = 4
        /**
         * Duration in milliseconds for most transitions; state1 and state6 use 300 instead.
         */
        const val DEFAULT_ANIM_DURATION = 150L
    }
}
