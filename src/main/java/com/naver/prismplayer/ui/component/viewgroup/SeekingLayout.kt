/*
 * Shows a floating layout that tracks a seek bar's thumb while the thumb moves, and hides it again
 * on reset or when the player state rules it out. Progress callbacks from a drawing seek bar or a
 * plain SeekBar set the horizontal position and fade or scale the view in through
 * animateVisibility. The view starts GONE. onAttach stores the ui context and subscribes to its
 * properties: some of them hide the view, retryCount re-runs the bottom margin, and
 * recommendations with thumbnails decide isEnabled. A disabled view is still moved, but the
 * progress callbacks never show it.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar

import androidx.constraintlayout.widget.ConstraintLayout

import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.combineProperties
import com.naver.prismplayer.ui.component.DrawingSeekProgressBar
import com.naver.prismplayer.ui.listener.UiEventListener

open class SeekingLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), UiContextListener, UiEventListener {
    /**
     * Default duration used when the styleable gives no animateDuration.
     */
    companion object {
        // 디폴트 애니메이션 효과 시간: 150ms
        const val DEFAULT_ANIMATE_DURATION_MS = 150L
    }

    enum class AnimationType {
        SCALE, FADE
    }

    /** 애니메이션 시간 */
    var animateDurationMs = DEFAULT_ANIMATE_DURATION_MS

    /** 애니메이션 타입 */
    var animationType = AnimationType.SCALE

    /** 좌우 마진 */
    var horizontalMargin: Float = 0f

    /** 하단 마진 설정 여부 */
    private var bottomMarginEnabled = false

    /** 세로 하단 마진 */
    var portraitBottomMargin = 0

    /** 가로 하단 마진 */
    var landscapeBottomMargin = 0

    /**
     * Null before onAttach and after onDetach; while null, animateVisibility animates without
     * waiting for the context to start.
     */
    private var uiContext: PrismUiContext? = null

    /**
     * Centres the view on the thumb, then clamps it to [horizontalMargin, parentWidth - width -
     * horizontalMargin]. With width 100, margin 16 and parent 1000, thumbCenterX 300 gives x 250,
     * and thumbCenterX 980 gives 930, clamped to 884.
     */
    override fun onDrawingSeekProgressChanged(
        drawingSeekBar: DrawingSeekProgressBar,
        progress: Int,
        fromUser: Boolean
    ) {
        // thumb 중심 위치로 설정
        val seekLeft =
            (drawingSeekBar.thumbCenterX - (this.width / 2f)).coerceAtLeast(horizontalMargin)
        // Casts the parent to ViewGroup, so the view must sit inside one when this runs.
        x = seekLeft.coerceAtMost(
            (parent as ViewGroup).width - this.width - horizontalMargin
        )

        // This callback shows the view only for non-user progress.
        if (!fromUser && isEnabled) {
            animateVisibility(VISIBLE, animateDurationMs)
        }
    }

    /**
     * The thumb centre is bounds.right minus half the bounds width; adding seekBar.left moves it
     * out of the bar's own coordinates, and the result is capped at seekBar.right.
     */
    override fun onSeekBarProgressChanged(
        seekBar: SeekBar,
        progress: Int,
        fromUser: Boolean,
        isStopped: Boolean
    ) {
        // thumbBounds 이동 위치로 설정
        val left = (
            seekBar.thumb.bounds.right -
                (seekBar.thumb.bounds.width() / 2) +
                seekBar.left
            ).coerceAtMost(seekBar.right)

        // Uses the same clamping as the drawing seek bar path.
        val seekLeft = (left - (width / 2f)).coerceAtLeast(horizontalMargin)
        x = seekLeft.coerceAtMost(
            (parent as ViewGroup).width - this.width - horizontalMargin
        )

        // Shows the view while seeking continues; a stopped seek does not hide it here.
        if (!isStopped && isEnabled) {
            animateVisibility(VISIBLE, animateDurationMs)
        }
    }

    /**
     * Cancels any running animation and removes its listener first, so a pending hide cannot set
     * GONE after a newer show has started.
     */
    protected fun animateVisibility(visibility: Int, durationMillis: Long) {
        animation?.setAnimationListener(null)
        animation?.cancel()
        clearAnimation()
        val uiContext = this.uiContext
        // Animates only for a positive duration and a started (or absent) context; otherwise the
        // visibility is set at once.
        if (durationMillis > 0 && (uiContext == null || uiContext.hasStarted)) {
            val animation = if (visibility == VISIBLE) {
                // VISIBLE is set before the show animation starts, so the animation can be seen;
                // the listener then leaves the visibility alone.
                setVisibility(visibility)
                when (animationType) {
                    AnimationType.SCALE -> {
                        // The vertical pivot is RELATIVE_TO_SELF 1f, the bottom edge, so the view
                        // grows upward from there.
                        ScaleAnimation(0f, 1f, 0f, 1f, Animation.ABSOLUTE, x + (width / 2), Animation.RELATIVE_TO_SELF, 1f)
                    }
                    AnimationType.FADE -> {
                        AlphaAnimation(0f, 1f)
                    }
                }
            } else {
                when (animationType) {
                    AnimationType.SCALE -> {
                        // The hide animation is the reverse: it scales from 1 to 0 around the same
                        // pivot.
                        ScaleAnimation(1f, 0f, 1f, 0f, ScaleAnimation.ABSOLUTE, x + (width / 2), Animation.RELATIVE_TO_SELF, 1f)
                    }
                    AnimationType.FADE -> {
                        AlphaAnimation(1f, 0f)
                    }
                }
            }

            animation.duration = durationMillis
            // The listener applies the target visibility when the animation ends, which for a hide
            // is what actually removes the view.
            animation.setAnimationListener(VisibilityAnimationListener(visibility, this))

            startAnimation(animation)
        } else {
            this.visibility = visibility
        }
    }

    /**
     * When bottomMarginEnabled is set and both margins are nonzero, the orientation picks one;
     * when it is disabled, the margin is 0.
     */
    private fun updateBottomMargin(orientation: Int) {
        val layoutParams = this.layoutParams
        val margin = if (this.bottomMarginEnabled) {
            if (portraitBottomMargin != 0 && landscapeBottomMargin != 0) {
                if (orientation == Configuration.ORIENTATION_PORTRAIT) portraitBottomMargin else landscapeBottomMargin
            } else {
                uiContext?.retryCount?.value ?: 0
            }
        } else {
            0
        }
        // bottomMargin is written only for these four LayoutParams types; other types keep their
        // margin.
        if (layoutParams is LinearLayout.LayoutParams) {
            layoutParams.bottomMargin = margin
        } else if (layoutParams is RelativeLayout.LayoutParams) {
            layoutParams.bottomMargin = margin
        } else if (layoutParams is FrameLayout.LayoutParams) {
            layoutParams.bottomMargin = margin
        } else if (layoutParams is ConstraintLayout.LayoutParams) {
            layoutParams.bottomMargin = margin
        }

        // Setting layoutParams again is what requests the new layout.
        this.layoutParams = layoutParams
    }

    /**
     * Only ever hides the view, during ads, picture-in-picture, a finished player or cast
     * connecting; showing happens only through the progress callbacks.
     */
    private fun updateVisibilityByState() {
        val uiContext = this.uiContext ?: return
        if (uiContext.streamType.value == StreamType.AD || uiContext.pipEnabled.value || uiContext.playerState.value == PrismPlayer.State.FINISHED || uiContext.castConnecting.value) {
            visibility = GONE
        }
    }

    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        updateBottomMargin(resources.configuration.orientation)

        uiContext.playerState.subscribe {
            updateVisibilityByState()
        }

        uiContext.pipEnabled.subscribe {
            updateVisibilityByState()
        }

        uiContext.streamType.subscribe {
            updateVisibilityByState()
        }

        uiContext.castConnecting.subscribe {
            updateVisibilityByState()
        }

        uiContext.retryCount.subscribe {
            updateBottomMargin(resources.configuration.orientation)
        }

        // The view is enabled when the first recommendation has URIs or when any thumbnails exist;
        // an empty recommendation list relies on thumbnails alone.
        uiContext.recommendations.combineProperties(uiContext.thumbnails) {
            val (recommendations, thumbnails) = it
            isEnabled = recommendations.isNotEmpty() && recommendations.first().uris.isNotEmpty() || thumbnails.isNotEmpty()
        }
    }

    override fun onDetach(uiContext: PrismUiContext) {
        visibility = GONE
        this.uiContext = null
    }

    /**
     * Animates out only when the view is both enabled and visible; otherwise it is hidden at once.
     */
    override fun onReset() {
        if (isEnabled && visibility == VISIBLE) {
            animateVisibility(GONE, animateDurationMs)
        } else {
            visibility = GONE
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // A null configuration is treated as portrait.
        updateBottomMargin(newConfig?.orientation ?: Configuration.ORIENTATION_PORTRAIT)
    }

    internal class VisibilityAnimationListener(
        private val visibility: Int,
        private val seekingLayout: SeekingLayout
    ) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
            // DO NOTHING
        }

        override fun onAnimationEnd(animation: Animation?) {
            // 0 is View.VISIBLE, so only hide targets are applied at the end; a show was applied
            // before the animation started.
            if (visibility != 0) {
                seekingLayout.setVisibility(visibility)
            }
        }

        override fun onAnimationRepeat(animation: Animation?) {
            // DO NOTHING
        }
    }

    init {
        // Reads the styleable attributes with the property defaults as fallbacks; recycle must run
        // after the last read.
        context.obtainStyledAttributes(attrs, R.styleable.SeekingLayout).apply {
            animateDurationMs = getInt(
                R.styleable.SeekingLayout_animateDuration,
                animateDurationMs.toInt()
            ).toLong()
            animationType = if (hasValue(R.styleable.SeekingLayout_animationType)) {
                // The attribute value is used as an enum ordinal (0 SCALE, 1 FADE); any other
                // value throws an index exception.
                AnimationType.values()[getInt(
                    R.styleable.SeekingLayout_animationType, 0
                )]
            } else {
                AnimationType.SCALE
            }

            horizontalMargin = getDimension(
                R.styleable.SeekingLayout_horizontalMargin,
                horizontalMargin
            )

            bottomMarginEnabled = getBoolean(
                R.styleable.SeekingLayout_bottomMarginEnabled,
                bottomMarginEnabled
            )

            portraitBottomMargin = getDimensionPixelSize(
                R.styleable.SeekingLayout_portraitBottomMargin,
                portraitBottomMargin
            )

            landscapeBottomMargin = getDimensionPixelSize(
                R.styleable.SeekingLayout_landscapeBottomMargin,
                landscapeBottomMargin
            )
            recycle()
        }

        // Starts hidden until a progress callback shows it.
        visibility = GONE
    }
}
