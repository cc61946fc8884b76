/*
 * A SurfaceView that can switch into a fix mode, where its layout params set its size to the
 * parent's width at the video's aspect ratio, and can animate between widths. computeExpandedSize
 * derives the target size. enterFixMode resizes from the current width to it. exitFixMode resizes
 * back to the parent's width, then restores MATCH_PARENT and leaves fix mode. videoWidth and
 * videoHeight must be nonzero before any resize, because every derived height divides by
 * videoWidth.
 */
package com.naver.prismplayer.video

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import com.naver.prismplayer.utils.getScreenSize

open class ResizableSurfaceView constructor(context: Context,
                                            attrs: AttributeSet? = null,
                                            defStyleAttr: Int = 0) :
    SurfaceView(context, attrs, defStyleAttr) {

    /**
     * Together with videoHeight, the aspect ratio used for every derived height.
     */
    var videoWidth = 0

    var videoHeight = 0

    var fixMode = false

    /**
     * Stays zero until computeExpandedSize succeeds, and animateResize does nothing while it is
     * zero or less.
     */
    var expandedWidth = 0

    var expandedHeight = 0

    fun computeExpandedSize() {
        if (videoHeight == 0 || videoWidth == 0) {
            return
        }
        val parent = (this.parent ?: return) as ViewGroup
        // Fall back to the screen width while the parent has not been measured yet
        val width = parent.measuredWidth.let {
            if (it > 0) it else context.getScreenSize().first
        }
        this.expandedWidth = width
        // Integer division truncates, e.g. a parent 1080 wide and a 1920x1080 video give 1080 *
        // 1080 / 1920 = 607.
        this.expandedHeight = width * videoHeight / videoWidth
    }

    fun enterFixMode(animated: Boolean, force: Boolean) {
        // Recomputes only when no size exists yet or when the caller forces it, e.g. after the
        // parent changed width.
        if (this.expandedWidth == 0 || this.expandedHeight == 0 || force) {
            computeExpandedSize()
        }
        // Set before resizing so onMeasure already honours the layout params on the first animated
        // frame.
        fixMode = true
        animateResize(
                this.measuredWidth,
                this.expandedWidth,
                if (animated) 150 else 0) {}
    }

    fun exitFixMode(animated: Boolean) {
        val from = this.expandedWidth
        // The target is the parent's width as measured now, not a stored value.
        val to = (this.parent as View).measuredWidth
        animateResize(from, to, if (animated) 100 else 0) {
            // Cleared only after the last frame, so every step of the shrink is still measured
            // from the layout params.
            fixMode = false
            layoutParams.also {
                it.width = FrameLayout.LayoutParams.MATCH_PARENT
                it.height = FrameLayout.LayoutParams.MATCH_PARENT
            }
                    .let {
                        this@ResizableSurfaceView.layoutParams = it
                    }
            this@ResizableSurfaceView.requestLayout()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // In fix mode the size comes straight from the layout params set while resizing
        if (fixMode) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                    MeasureSpec.getSize(heightMeasureSpec))
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    private fun applyAnimatedSize(view: ResizableSurfaceView, animation: ValueAnimator) {
        view.layoutParams.also {
            it.width = animation.animatedValue as Int
            // Each animated width gets a height that keeps the video's aspect ratio.
            it.height = it.width * view.videoHeight / view.videoWidth
        }
                .let {
                    view.layoutParams = it
                }
    }

    fun animateResize(from: Int, to: Int, duration: Long, onEnd: () -> Unit) {
        // If this returns early, onEnd is not called either, so exitFixMode then leaves fixMode
        // and the params unchanged.
        if (expandedWidth <= 0) {
            return
        }
        if (duration > 0) {
            ValueAnimator.ofInt(from, to)
                    .setDuration(duration)
                    .also {
                        it.interpolator = AccelerateDecelerateInterpolator()
                        it.addUpdateListener { animation ->
                            applyAnimatedSize(this, animation)
                        }
                        it.addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                if (animation is ValueAnimator) {
                                    // Listeners are removed once the animation finishes, before
                                    // the caller's onEnd runs.
                                    animation.removeAllUpdateListeners()
                                }
                                animation.removeAllListeners()
                                onEnd()
                            }
                        })
                    }
                    .start()
        } else {
            // With a zero duration, the final size is applied at once and onEnd runs
            // synchronously.
            layoutParams.also {
                it.width = to
                it.height = to * videoHeight / videoWidth
            }
                    .let {
                        this.layoutParams = it
                    }
            onEnd()
        }
    }
}
