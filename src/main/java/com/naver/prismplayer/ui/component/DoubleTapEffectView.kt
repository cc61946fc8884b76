/*
 * Shows seek feedback for double taps: a background and a seconds label fade in, three icons blink
 * in turn, and the label grows by seekOffsetSecond on every show call. All timers share one
 * main-looper handler. show clears it first, so taps within EFFECT_DURATION_MS extend a single
 * effect, and only the last tap's timer fires reset, which hides the view, zeroes the count and
 * notifies the completion listener. The direction style attribute picks the left or right layout.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.naver.prismplayer.ui.UiResources
import androidx.core.content.ContextCompat
import java.util.Locale

internal class DoubleTapEffectView(context: Context, attributeSet: AttributeSet) :
    FrameLayout(context, attributeSet) {

    private val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * These are the ids of the icons inside the inflated layout, and their count also sets the
     * blink length in SeekFeedbackAnimation.
     */
    private var effectViewIds =
        arrayOf(
            UiResources.ViewIds.firstEffectView,
            UiResources.ViewIds.secondEffectView,
            UiResources.ViewIds.thirdEffectView
        )

    /**
     * Seek 하는 시간을 나타내는 뷰
     */
    private val descriptionView: TextView

    private val targetEffectView: View

    /**
     * Seeked 애니메이션 배경화면
     */
    val backgroundView: ImageView

    private var onCompleteListener: OnCompleteListener? = null

    /**
     * 한번에 Seek 하는 시간
     */
    internal var seekOffsetSecond: Int = DEFAULT_SEEK_OFFSET_SECOND

    private var seekTime = 0
        set(value) {
            // Writing the field also reformats the label, so with the default offset three quick
            // show calls display 30, and reset shows 0 again.
            field = value
            descriptionView.text = context.resources.getString(
                UiResources.Strings.prismplayer_player_seconds
            )
                .format(value)
        }

    /**
     * One instance runs on both the background and the label, and fillAfter holds the final alpha
     * until clearAnimations.
     */
    private val backgroundFadeInAnimation by lazy {
        AlphaAnimation(0f, 1f).apply {
            duration = BACKGROUND_FADE_DURATION_MS
            fillAfter = true
        }
    }

    private val backgroundFadeOutAnimation by lazy {
        AlphaAnimation(1f, 0f).apply {
            duration = BACKGROUND_FADE_DURATION_MS
            fillAfter = true
        }
    }

    /**
     * Posted one second into each effect, so this 300 ms fade ends at 1300 ms, just as the reset
     * timer hides the view.
     */
    private val fadeOutRunnable = Runnable {
        backgroundView.startAnimation(backgroundFadeOutAnimation)
        descriptionView.startAnimation(backgroundFadeOutAnimation)
    }

    companion object {
        const val DEFAULT_SEEK_OFFSET_SECOND = 10
        const val BACKGROUND_FADE_DURATION_MS = 300L
        const val ANIMATION_DURATION_MS = 150L
        const val EFFECT_DURATION_MS = 1300L
    }

    init {
        val layoutId = context
            .obtainStyledAttributes(
                attributeSet,
                UiResources.Styleable.DoubleTapEffectView
            )
            .run {
                val direction =
                    getString(UiResources.Styleable.DoubleTapEffectView_direction) ?: "LEFT"
                // Uppercasing with Locale.US keeps the match independent of device language, and
                // any value besides left or right makes valueOf throw.
                val layoutId =
                    Direction.valueOf(direction.uppercase(Locale.US)).getLayoutId()

                recycle()

                return@run layoutId
            }

        // With a non-null root, inflate attaches the layout and returns the root, so
        // targetEffectView is this view itself and lookups search the inflated children.
        targetEffectView = LayoutInflater.from(context).inflate(layoutId, this)
        descriptionView = targetEffectView.findViewById(UiResources.ViewIds.descriptionView)
        backgroundView = targetEffectView.findViewById(UiResources.ViewIds.backgroundView)

    }

    inner class SeekFeedbackAnimation : AnimationSet(true) {

        init {
            addAnimation(AlphaAnimation(0f, 1f).apply {
                duration = ANIMATION_DURATION_MS
                fillAfter = true
            })

            addAnimation(AlphaAnimation(1f, 0f).apply {
                duration = ANIMATION_DURATION_MS
                fillAfter = true
                // The fade-out waits EFFECT_DURATION_MS divided among the three icons, 433 ms, so
                // each icon stays lit that long after its own start.
                startOffset = EFFECT_DURATION_MS / effectViewIds.size
            })
        }
    }

    fun clearAnimations() {
        backgroundView.clearAnimation()
        descriptionView.clearAnimation()
        effectViewIds.forEach {
            targetEffectView.findViewById<ImageView>(it).clearAnimation()
        }
    }

    fun show() {
        // Dropping every pending callback cancels the earlier reset and fade-out, so each tap
        // restarts the 1300 ms window.
        handler.removeCallbacksAndMessages(null)
        clearAnimations()
        playEffectAnimation()
        seekTime += seekOffsetSecond
        handler.postDelayed({
            reset()
        }, EFFECT_DURATION_MS)
    }

    fun playEffectAnimation() {
        // The fade-in runs only when no effect is showing, so a tap during an effect keeps the
        // background steady and only replays the icons.
        if (targetEffectView.visibility != View.VISIBLE) {
            targetEffectView.visibility = View.VISIBLE
            backgroundView.startAnimation(backgroundFadeInAnimation)
            descriptionView.startAnimation(backgroundFadeInAnimation)
        }

        handler.postDelayed(fadeOutRunnable, 1000L)

        effectViewIds.forEachIndexed { index, effectViewId ->
            val effectView = targetEffectView.findViewById<ImageView>(effectViewId)
            // A set's duration is its longest child, 150 ms, so the icons start at 0, 150 and 300
            // ms.
            val animation = SeekFeedbackAnimation()
            animation.run {
                // effect views play one after another
                startOffset = (index * duration)
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationRepeat(animation: Animation?) {}

                    override fun onAnimationEnd(animation: Animation?) {
                        effectView.visibility = View.INVISIBLE
                    }

                    override fun onAnimationStart(animation: Animation?) {}
                })
            }
            effectView.startAnimation(animation)
        }
    }

    fun interface OnCompleteListener {
        fun onComplete()
    }

    /**
     * This runs from the timer, on detach and on focus loss, and every path notifies the
     * completion listener.
     */
    fun reset() {
        seekTime = 0
        clearAnimations()
        targetEffectView.visibility = View.INVISIBLE
        onCompleteListener?.onComplete()
    }

    override fun onDetachedFromWindow() {
        reset()
        handler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        if (!hasWindowFocus) {
            reset()
            handler.removeCallbacksAndMessages(null)
        }
        super.onWindowFocusChanged(hasWindowFocus)
    }

    fun setOnDoubleTapEffectCompleteListener(callback: () -> Unit) {
        onCompleteListener = OnCompleteListener {
            callback()
        }
    }

    fun setBackgroundDrawable(resId: Int) {
        backgroundView.setImageDrawable(ContextCompat.getDrawable(context, resId))
    }

    enum class Direction {
        LEFT {
            override fun getLayoutId() = UiResources.LayoutIds.double_tap_effect_left
        },
        RIGHT {
            override fun getLayoutId() = UiResources.LayoutIds.double_tap_effect_right
        };

        abstract fun getLayoutId(): Int
    }
}
