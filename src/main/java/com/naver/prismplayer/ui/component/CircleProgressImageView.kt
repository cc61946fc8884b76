/*
 * Draws a clockwise arc over the image that grows from the top of the view to a full circle within
 * progressDurationMs, and uses the end of that countdown, or a click, to drive the next-video
 * flow. ProgressAnimation writes sweepAngle each frame and onDraw paints it with strokePaint,
 * while initPaint resets the sweep and rebuilds paint and bounds before every start and stop.
 * Window attach, window focus and a NEXT_VIDEO finish behavior start the countdown; detach, focus
 * loss, REPLAY_VIEW or any player state but FINISHED stop it. The shared replayRequested flag lets
 * only the first of animation end or click dispatch.
 */
package com.naver.prismplayer.ui.component

import com.naver.prismplayer.ui.utils.dpToPx
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import androidx.appcompat.widget.AppCompatImageView
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.VideoFinishBehavior
import com.naver.prismplayer.ui.listener.NextButtonType

import androidx.core.content.ContextCompat

internal open class CircleProgressImageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), UiContextListener {

    companion object {
        private const val DEFAULT_STROKE_WIDTH_DP = 3f
        /**
         * Canvas angle 270 is the top of the circle, so the arc starts at twelve o'clock.
         */
        private const val ARC_START_ANGLE = 270f
    }

    private var uiContext: PrismUiContext? = null

    /**
     * Arc length in degrees, 0 to 360, set to 0 by initPaint and advanced by ProgressAnimation.
     */
    private var sweepAngle = 0f
    private var progressColor = ContextCompat.getColor(context, R.color.defaultColor)
    /**
     * Color actually painted: it starts as the default color, is switched by qualityState, and
     * reaches the paint only at the next initPaint.
     */
    private var strokeColor = progressColor
    private val strokePaint: Paint = Paint()
    private var arcBounds = RectF()
    private var progressAnimation: ProgressAnimation? = null

    var progressDurationMs = 3000L
    var strokeWidth = resources.displayMetrics.dpToPx(DEFAULT_STROKE_WIDTH_DP).toFloat()

    /**
     * Paint is set up before the attributes are read, so the styled stroke width reaches it only
     * at the next initPaint.
     */
    init {
        initPaint()
        val ta = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressImageView)
        progressDurationMs = ta.getInt(R.styleable.CircleProgressImageView_progressDurationMs, progressDurationMs.toInt()).toLong()
        progressColor = ta.getColor(R.styleable.CircleProgressImageView_strokeColor, progressColor)
        strokeWidth = ta.getDimension(R.styleable.CircleProgressImageView_strokeWidth, strokeWidth)
        ta.recycle()
        isClickable = true
    }

    private fun startProgressAnimation() {
        // Does nothing while the view is disabled, as after onDetach, or not VISIBLE.
        if (isEnabled && visibility == View.VISIBLE) {

            // Resetting first sets sweepAngle to 0, which ProgressAnimation captures as its start,
            // so each start begins from an empty arc.
            initPaint()
            progressAnimation = ProgressAnimation(this).apply {
                duration = progressDurationMs
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationRepeat(animation: Animation?) = Unit

                    override fun onAnimationEnd(animation: Animation?) {
                        if (animation != null && isEnabled) {
                            // If a click already set replayRequested, nothing is dispatched;
                            // otherwise the end claims the flag and asks listeners to hide the
                            // next button.
                            if (uiContext?.replayRequested?.value == true) {
                                return
                            }
                            uiContext?.replayRequested?.set(true)
                            uiContext?.dispatch {
                                onNextButtonVisibilityChanged(show = false, type = NextButtonType.NONE)
                            }
                        }
                    }

                    override fun onAnimationStart(animation: Animation?) = Unit
                })
            }

            startAnimation(progressAnimation)
        }
    }

    private fun stopProgressAnimation() {
        // The arc is reset even when no animation is running.
        initPaint()
        progressAnimation?.cancel()
        progressAnimation?.setAnimationListener(null)
        progressAnimation = null
    }

    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        isEnabled = true

        // FINISHED alone does not start the countdown; that is left to finishBehavior.
        uiContext.playerState.subscribe {
            when (it) {
                PrismPlayer.State.FINISHED -> { /* nop */
                }
                else -> stopProgressAnimation()
            }
        }

        uiContext.finishBehavior.subscribe {
            when (it) {
                VideoFinishBehavior.REPLAY_VIEW -> stopProgressAnimation()
                VideoFinishBehavior.NEXT_VIDEO -> startProgressAnimation()
                else -> { /* nop */
                }
            }
        }

        uiContext.qualityState.subscribe {
            strokeColor = if (it.isOutStreamAd) {
                ContextCompat.getColor(context, R.color.outStreamAdColor)
            } else {
                progressColor
            }
        }
    }

    /**
     * Disabling after stopping makes later attach or focus events ignored until onAttach enables
     * the view again.
     */
    override fun onDetach(uiContext: PrismUiContext) {
        stopProgressAnimation()
        isEnabled = false
        this.uiContext = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startProgressAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopProgressAnimation()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawArc(arcBounds, ARC_START_ANGLE, sweepAngle, false, strokePaint)
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)

        // Regaining focus restarts from an empty arc rather than resuming.
        if (hasWindowFocus) {
            startProgressAnimation()
        } else if (!hasWindowFocus) {
            stopProgressAnimation()
        }
    }

    override fun performClick(): Boolean {
        uiContext?.let {
            // Once the flag is set, a click only does the normal click handling; otherwise it
            // claims the flag and asks to show the NEXT_VIDEO button first.
            if (it.replayRequested.value) {
                return super.performClick()

            } else {
                it.replayRequested.set(true)
                it.dispatch {
                    onNextButtonVisibilityChanged(show = true, type = NextButtonType.NEXT_VIDEO)
                }
            }
        }
        return super.performClick()
    }

    private fun initPaint() {
        sweepAngle = 0f
        strokePaint.isAntiAlias = true
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = strokeWidth
        strokePaint.color = strokeColor
        // Bounds are inset by half the stroke so it stays inside the view: 48 by 48 with stroke 6
        // gives 3,3 to 45,45. Without layout params the old bounds stay.
        layoutParams?.let {
            arcBounds = RectF(
                    strokeWidth / 2, strokeWidth / 2,
                    it.width - strokeWidth / 2, it.height - strokeWidth / 2)
        }
    }

    inner class ProgressAnimation(private val view: CircleProgressImageView) : Animation() {

        private val startSweep = view.sweepAngle
        private val endSweep = 360f

        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            // With start 0, interpolated time 0.5 gives 180 degrees.
            view.sweepAngle = startSweep + (endSweep - startSweep) * interpolatedTime
            view.requestLayout()
        }
    }
}
