/*
 * Shows a seek indicator for double taps whose action matches the one set by the view's XML
 * attribute. Each matching onDoubleTapSeek adds its seekAmount to a running total shown in the
 * description view, darkens the background, replays the arrow blink and pushes back the hide.
 * hide() resets the total, makes the layout invisible and dispatches onStart through the attached
 * uiContext. The player finishing, an ad playing, losing window focus or leaving the window also
 * hide it.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.widget.FrameLayout
import android.widget.TextView
import app.ui.util.setTextAndFixWidth
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.UiResources
import com.naver.prismplayer.ui.component.DoubleTapAction
import com.naver.prismplayer.ui.listener.UiEventListener

/**
 * Container of double tap effect.
 */
class DoubleTapEffectLayout(
        context: Context,
        attributeSet: AttributeSet
) : FrameLayout(context, attributeSet), UiContextListener, UiEventListener {
    /**
     * Every delayed fade-out and hide is posted here, so one removeCallbacksAndMessages(null)
     * cancels both kinds of pending work at once.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Sum of seekAmount values since the last hide(); it is reset to 0 there.
     */
    private var seekTime = 0
    private var uiContext: PrismUiContext? = null
    private val backgroundView: View? by lazy {
        findViewById<View>(UiResources.ViewIds.backgroundView)
    }
    private val descriptionView: TextView? by lazy {
        findViewById<TextView>(UiResources.ViewIds.descriptionView)
    }
    private val arrowViews: Array<View> by lazy {
        arrayOf(
                findViewById<View>(UiResources.ViewIds.firstArrow),
                findViewById<View>(UiResources.ViewIds.secondArrow),
                findViewById<View>(UiResources.ViewIds.thirdArrow)
        )
    }

    /**
     * fillAfter keeps the final alpha after the animation ends, and the same instance is started
     * on both background and description views.
     */
    private val backgroundFadeInAnimation: AlphaAnimation by lazy {
        AlphaAnimation(0.0F, 1.0F).apply {
            duration = backgroundFadeMs
            fillAfter = true
        }
    }

    private val backgroundFadeOutAnimation: AlphaAnimation by lazy {
        AlphaAnimation(1.0F, 0.0F).apply {
            duration = backgroundFadeMs
            fillAfter = true
        }
    }

    private val action: DoubleTapAction

    /**
     * Runs 600 ms after each show(), fading the content out while the layout itself stays visible
     * until hide() runs at hideDelayMs.
     */
    private val hideRunnable = Runnable {
        backgroundView?.startAnimation(backgroundFadeOutAnimation)
        descriptionView?.startAnimation(backgroundFadeOutAnimation)
    }

    /**
     * Arrow fade-out starts at arrowFadeMs times the arrow count: with three arrows it fades in
     * over 0–100 ms, holds, then fades out over 300–400 ms.
     */
    inner class ArrowBlinkAnimation : AnimationSet(true) {
        init {
            val fadeInAnimation = AlphaAnimation(0.0F, 1.0F).apply {
                duration = arrowFadeMs
                fillAfter = true
            }
            addAnimation(fadeInAnimation)

            val fadeOutAnimation = AlphaAnimation(1.0F, 0.0F).apply {
                duration = arrowFadeMs
                fillAfter = true
                startOffset = duration * arrowViews.size
            }
            addAnimation(fadeOutAnimation)
        }
    }

    init {
        val attributes = context.obtainStyledAttributes(
                attributeSet, UiResources.Styleable.DoubleTapEffectLayout)

        // The stored integer is used as an index into DoubleTapAction.values(), so the default 0
        // selects the first constant.
        action = DoubleTapAction.values()[
                attributes.getInt(UiResources.Styleable.DoubleTapEffectLayout_doubleTapAction,
                        0)]

        attributes.recycle()
    }

    private fun setSeekTime(seekTime: Int) {
        this.seekTime = seekTime
        descriptionView?.setTextAndFixWidth(this.seekTime.toString())
    }

    override fun onDoubleTapSeek(action: DoubleTapAction,
                                 areaRatio: Float,
                                 seekAmount: Int) {
        // Events for other actions are ignored, so this layout reacts only to taps for its
        // configured action.
        if (this.action != action) {
            return
        }

        // Cancels the previous tap's pending fade-out and hide, so rapid taps keep the indicator
        // on screen.
        handler.removeCallbacksAndMessages(null)
        clearAnimations()
        show()

        setSeekTime(seekTime + seekAmount)

        // Background gets stronger with the number of taps
        backgroundView?.alpha = (seekTime / seekAmount / 20.0F).coerceAtMost(0.3F)

        handler.postDelayed({ hide() }, hideDelayMs)
    }

    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext

        uiContext.playerState.subscribe {
            if (it == PrismPlayer.State.FINISHED) {
                hide()
            }
        }

        uiContext.adPlaying.subscribe {
            if (it) {
                hide()
            }
        }
    }

    override fun onDetach(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    fun clearAnimations() {
        backgroundView?.clearAnimation()
        descriptionView?.clearAnimation()
    }

    override fun onDetachedFromWindow() {
        hide()
        handler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        if (!hasWindowFocus) {
            hide()
            handler.removeCallbacksAndMessages(null)
        }
        super.onWindowFocusChanged(hasWindowFocus)
    }

    fun animateArrows() {
        arrowViews.forEachIndexed { index: Int, arrowView: View ->
            val animation = ArrowBlinkAnimation().apply {
                // Each arrow's set starts later by its index times the set's duration, so the
                // arrows light one after another.
                startOffset = index * duration
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        arrowView.visibility = View.INVISIBLE
                    }

                    override fun onAnimationRepeat(animation: Animation?) {
                    }
                })
            }
            arrowView.startAnimation(animation)
        }
    }

    fun show() {
        // The fade-in runs only when the layout becomes visible, not on every repeated tap.
        if (visibility != View.VISIBLE) {
            visibility = View.VISIBLE
            backgroundView?.startAnimation(backgroundFadeInAnimation)
            descriptionView?.startAnimation(backgroundFadeInAnimation)
        }
        handler.postDelayed(hideRunnable, 600)
        animateArrows()
    }

    fun hide() {
        // hide() does nothing when the layout is already not visible, so onStart is dispatched
        // once per display.
        if (visibility == View.VISIBLE) {
            setSeekTime(0)
            clearAnimations()
            visibility = View.INVISIBLE
            // Skipped when no uiContext is attached, that is, before onAttach or after onDetach.
            uiContext?.dispatch { onStart() }
        }
    }

    companion object {
        const val hideDelayMs = 900L
        const val arrowFadeMs = 100L
        const val backgroundFadeMs = 300L
    }
}
