/*
 * Draws a countdown ring over a PIP image: a stroked arc grows clockwise from the top to a full
 * circle over progressDurationMs. When the ring completes, it sets the shared replayRequested flag
 * and dispatches a hide of the next button. Subscriptions made in onAttach drive it: a NEXT_VIDEO
 * finish behavior starts the ring, while REPLAY_VIEW or any player state other than FINISHED stops
 * it. Window attach and focus gain also try to start it. Each start first runs updateLayout, which
 * zeroes the sweep the animation begins from and sizes the view and arc from the playback rate.
 */
package com.naver.prismplayer.ui.pip.component

import com.naver.prismplayer.ui.utils.dpToPx
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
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

/**
 * 원형 progress bar 모양의 애니메이션을 그리는 PIP 이미지 뷰.
 * [VideoFinishBehavior.NEXT_VIDEO]일 때 애니메이션이 시작되고,
 * [VideoFinishBehavior.REPLAY_VIEW]이거나 [PrismPlayer.State.FINISHED]가 아닌 상태로 변경되면 애니메이션이 멈춤.
 */
internal open class PipCircleProgressImageView : AppCompatImageView, UiContextListener {
    /**
     * On an Android canvas, 270 degrees points to 12 o'clock and a positive sweep runs clockwise,
     * so the ring begins at the top.
     */
    companion object {
        //원 그려지는 각도 설정값(시계방향)
        const val START_ANGLE = 270f
        //progress bar 두께 3dp 설정값
        const val DEFAULT_STROKE_WIDTH_DP = 3f
    }
    private var uiContext: PrismUiContext? = null // set from onAttach
    /**
     * Holds an animation only between startProgressAnimation and the next stopProgressAnimation.
     */
    private var progressAnimation: ProgressAnimation? = null
    /**
     * Degrees of ring currently drawn, from 0 (empty) to 360 (full); every updateLayout resets it
     * to 0.
     */
    private var sweepAngle = 0f
    /**
     * Default sizes in pixels: the view takes largeSize when the playback rate is at least 1 and
     * normalSize otherwise, and XML attributes can override both.
     */
    private var normalSize: Int = resources.displayMetrics.dpToPx(50f).toInt()
    private var largeSize: Int = resources.displayMetrics.dpToPx(60f).toInt()
    private var defaultDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.pip_circle_progress_default)
    private var completeDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.pip_circle_progress_complete)
    private var defaultColor: Int = ContextCompat.getColor(context, R.color.pip_circle_progress_stroke)
    /**
     * Quality updates switch this between defaultColor and the ad color, but the paint only picks
     * it up at the next updateLayout.
     */
    private var strokeColor: Int = defaultColor
    private val paint = Paint()
    private var arcBounds: RectF = RectF()
    var progressDurationMs = 3000L
    var strokeWidth =
        resources.displayMetrics.dpToPx(DEFAULT_STROKE_WIDTH_DP).toFloat()

    /**
     * Sweeps the parent view's arc from the angle captured at construction to 360; because
     * startProgressAnimation calls updateLayout first, that start is 0.
     */
    private inner class ProgressAnimation internal constructor(val view: PipCircleProgressImageView) : Animation() {
        // 애니메이션의 시작 각도
        private val startAngle: Float = view.sweepAngle
        // 애니메이션의 종료 각도
        private val endAngle: Float = 360f

        // interpolatedTime runs from 0 to 1, so with a start of 0, a value of 0.25 gives a 90
        // degree quarter ring and 1 gives the full circle.
        override fun applyTransformation(interpolatedTime: Float, transformation: Transformation) {
            // 새로운 각도 계산: 시작 각도와 종료 각도 사이의 값 계산
            val newAngle = startAngle + (endAngle - startAngle) * interpolatedTime
            // 새로운 각도를 progress 뷰에 적용
            view.sweepAngle = newAngle
            // 변경된 각도를 뷰에 반영하기 위해 새로고침 요청
            view.requestLayout()
        }
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Runs before the attributes are read, so the paint gets the built-in stroke width;
        // layoutParams is normally still null here, so it returns right after setting the paint.
        updateLayout()
        // Each attribute falls back to the current field value, so absent attributes keep the code
        // defaults.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PipCircleProgressImageView)
        normalSize =
            typedArray.getDimensionPixelSize(R.styleable.PipCircleProgressImageView_pipProgressNormalSize, normalSize)
        largeSize =
            typedArray.getDimensionPixelSize(R.styleable.PipCircleProgressImageView_pipProgressLargeSize, largeSize)
        if (typedArray.hasValue(R.styleable.PipCircleProgressImageView_pipProgressDefaultDrawable)) {
            defaultDrawable =
                typedArray.getDrawable(R.styleable.PipCircleProgressImageView_pipProgressDefaultDrawable)
        }
        if (typedArray.hasValue(R.styleable.PipCircleProgressImageView_pipProgressCompleteDrawable)) {
            completeDrawable =
                typedArray.getDrawable(R.styleable.PipCircleProgressImageView_pipProgressCompleteDrawable)
        }
        progressDurationMs =
            typedArray.getInt(
                R.styleable.PipCircleProgressImageView_pipProgressDurationMs,
                progressDurationMs.toInt()
            ).toLong()
        defaultColor = typedArray.getColor(R.styleable.PipCircleProgressImageView_pipStrokeColor, defaultColor)
        strokeWidth = typedArray.getDimension(R.styleable.PipCircleProgressImageView_pipStrokeWidth, strokeWidth)

        typedArray.recycle()
        isClickable = true
    }

    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        this.isEnabled = true
        // Leaving FINISHED, or any state update that is not FINISHED, cancels the ring.
        uiContext.playerState.subscribe {
            if (it != PrismPlayer.State.FINISHED) {
                stopProgressAnimation()
            }
        }
        // Only NEXT_VIDEO starts the countdown; behaviors other than REPLAY_VIEW leave the ring as
        // it is.
        uiContext.finishBehavior.subscribe {
            when(it) {
                VideoFinishBehavior.REPLAY_VIEW -> stopProgressAnimation()
                VideoFinishBehavior.NEXT_VIDEO -> startProgressAnimation()
                else -> {}
            }
        }
        uiContext.qualityState.subscribe {
            strokeColor = if (it.isOutStreamAd) {
                ContextCompat.getColor(context, R.color.pip_circle_progress_ad_stroke)
            }
            else {
                defaultColor
            }
        }
    }

    override fun onDetach(uiContext: PrismUiContext) {
        stopProgressAnimation()
        this.isEnabled = false
        this.uiContext = null
    }

    fun startProgressAnimation() {
        // A disabled view (after onDetach) or a hidden one never starts, which also filters the
        // starts from window attach and focus events.
        if (!this.isEnabled || visibility != View.VISIBLE) {
            return
        }
        // Zeroes sweepAngle so the new ProgressAnimation captures 0 as its start, so the ring
        // restarts rather than resumes.
        updateLayout()
        progressAnimation = ProgressAnimation(this).apply {
            duration = progressDurationMs
            setAnimationListener(object: Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    animation?.let {
                        // replayRequested acts as a one-time guard shared with performClick:
                        // whichever of ring completion or a click sets it first dispatches, and
                        // the other then dispatches nothing.
                        if (!isEnabled || uiContext?.replayRequested?.value == true) {
                            return
                        }
                        uiContext?.replayRequested?.set(true)
                        // Completion hides the next button with NONE, whereas a click shows it
                        // with NEXT_VIDEO.
                        uiContext?.dispatch {
                            onNextButtonVisibilityChanged(
                                false,
                                NextButtonType.NONE
                            )
                        }
                    }
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
        }
        this.startAnimation(progressAnimation)
    }

    fun stopProgressAnimation() {
        // Dropping the sweep to 0 means the next draw shows an empty ring.
        updateLayout()
        progressAnimation?.cancel()
        progressAnimation?.setAnimationListener(null)
        progressAnimation = null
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
        // Draw the arc representing the current progress
        canvas.drawArc(arcBounds, START_ANGLE, sweepAngle, false, paint)
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // Regaining focus restarts the ring from 0, not from where losing focus stopped it.
        if (hasWindowFocus) startProgressAnimation()
        else if (!hasWindowFocus) stopProgressAnimation()
    }

    override fun performClick(): Boolean {
        uiContext?.apply {
            // If a click or ring completion has already set the flag, only the normal click
            // handling runs.
            if (replayRequested.value) {
                return super.performClick()
            }
            replayRequested.set(true)
            dispatch {
                onNextButtonVisibilityChanged(
                    true,
                    NextButtonType.NEXT_VIDEO
                )
            }
        }
        return super.performClick()
    }

    fun updateLayout() {
        sweepAngle = 0f
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        paint.color = strokeColor
        // Without layoutParams nothing is sized, though the paint settings and zeroed sweep still
        // apply; a missing uiContext or rate counts as 0, which picks normalSize.
        val size = if (layoutParams != null) {
            val rate = uiContext?.playbackRate?.value ?: 0f
            // For example, rate 1.0 or 1.5 gives largeSize and completeDrawable, while 0.5 gives
            // normalSize and defaultDrawable.
            if (rate >= 1f) largeSize else normalSize
        }
        else {
            return
        }
        layoutParams.width = size
        layoutParams.height = size
        setImageDrawable(
            if ((uiContext?.playbackRate?.value ?: 0f) >= 1f) completeDrawable else defaultDrawable
        )
        // Inset by half the stroke so the stroke stays inside the view: size 150 px with stroke 9
        // px gives bounds from 4.5 to 145.5 on both axes.
        arcBounds =
            RectF(
                strokeWidth / 2,
                strokeWidth / 2,
                layoutParams.width - strokeWidth / 2,
                layoutParams.height - strokeWidth / 2
            )

    }

}
