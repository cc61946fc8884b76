/*
 * Holds mutable animation settings: a duration of 400 by default, a decelerating interpolator and
 * a scale factor of 1. Each setter returns the same instance through apply, so several settings
 * can be chained in one expression.
 */
package com.naver.prismplayer.video

import android.animation.TimeInterpolator
import android.view.animation.DecelerateInterpolator

class AnimationConfig {

    private var duration = 400L
    private var interpolator: TimeInterpolator = DecelerateInterpolator()
    private var scale = 1.0F

    fun setDuration(duration: Long) = this.apply {
        this.duration = duration
    }

    fun getDuration(): Long {
        return duration
    }

    fun setInterpolator(i: TimeInterpolator) = this.apply {
        this.interpolator = i
    }

    fun getInterpolator(): TimeInterpolator {
        return interpolator
    }

    fun setScale(scale: Float) = this.apply {
        this.scale = scale
    }

    fun getScale(): Float {
        return scale
    }

}
