/*
 * A view that plays a left- or right-side tap effect made of a Lottie background, an arrow icon, a
 * fading title and an optional description. The constructor reads the direction once from an XML
 * attribute, and that direction fixes the animation file, the arrow and the margins. startSideTap
 * shows the view and schedules two callbacks on one main-thread handler: a title fade-out, then
 * stopSideTap. stopSideTap hides the view and fires the completion listener. Calling startSideTap
 * again cancels the pending callbacks and restarts both timers. Detaching or losing window focus
 * stops the effect at once and clears the handler.
 */
package com.navercorp.vlogviewer.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.navercorp.vlogcommon.util.dpToPx
import com.navercorp.vlogviewer.R
import com.navercorp.vlogviewer.databinding.VlogviewerSideTapEffectViewBinding

class VlogSideTapEffectView : ConstraintLayout {
    /**
     * Holds the settings for each side, with margins converted from dp to pixels when the enum is
     * initialized. LEFT puts 15dp on the left and 25dp on the right, and RIGHT mirrors this.
     */
    enum class Direction(
        val lottieFile: String,
        val arrowDrawable: Int,
        val leftMargin: Int,
        val rightMargin: Int
    ) {
        LEFT(
            "lottie/SIDETAP/vlogcommon_tap_circleanim_left.json",
            R.drawable.vlogviewer_skip_backward,
            15f.dpToPx(),
            25f.dpToPx()
        ),
        RIGHT(
            "lottie/SIDETAP/vlogcommon_tap_circleanim_right.json",
            R.drawable.vlogviewer_skip_forward,
            25f.dpToPx(),
            15f.dpToPx()
        )
    }

    companion object {
        private const val TITLE_ANIMATE_DURATION: Long = 200
        /**
         * This is the delay after startSideTap before stopSideTap runs. The title fade-out starts
         * at 200 + 300 = 500 ms, so its 200 ms animation ends right at 700 ms.
         */
        private const val TITLE_ANIMATE_MAINTAIN_TIME: Long = 700
    }

    // Listeners
    private var onSideTapListener: OnSideTapCompleteListener? = null

    // UI
    private val binding: VlogviewerSideTapEffectViewBinding by viewBinding(CreateMethod.BIND)
    private val direction: Direction

    // Animations
    private val sideTapEventHandler = Handler(Looper.getMainLooper())
    private val titleFadeRunnable: Runnable
    private val fadeInAnimation: AlphaAnimation by lazy {
        AlphaAnimation(0f, 1f).apply {
            duration = TITLE_ANIMATE_DURATION
            // fillAfter keeps the end alpha once the animation finishes, so the title stays shown
            // after fade-in and hidden after fade-out.
            fillAfter = true
        }
    }

    private val fadeOutAnimation: AlphaAnimation by lazy {
        AlphaAnimation(1f, 0f).apply {
            duration = TITLE_ANIMATE_DURATION
            fillAfter = true
        }
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        LayoutInflater.from(context).inflate(R.layout.vlogviewer_side_tap_effect_view, this)
        val ta = context.obtainStyledAttributes(
            attributeSet,
            R.styleable.VlogSideTapEffectView
        )
        // The attribute is uppercased first, so "left" or "Right" both match. A missing attribute
        // falls back to LEFT, and any other string makes valueOf throw IllegalArgumentException.
        direction = Direction.valueOf(
            (ta.getString(R.styleable.VlogSideTapEffectView_direction) ?: Direction.LEFT.toString())
                .uppercase()
        )

        ta.recycle()

        with(binding) {
            backgroundView.setAnimation(direction.lottieFile)
            arrowView.setImageResource(direction.arrowDrawable)

            descriptionView.layoutParams =
                (descriptionView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    leftMargin = direction.leftMargin
                    rightMargin = direction.rightMargin
                }

            baseLineView.layoutParams =
                (baseLineView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    leftMargin = direction.leftMargin
                    rightMargin = direction.rightMargin
                }
        }

        titleFadeRunnable = Runnable {
            binding.titleArea.startAnimation(fadeOutAnimation)
        }
    }

    /**
     * Clearing the animation drops the alpha held by fillAfter. The listener is called and then
     * cleared, so it fires at most once per registration.
     */
    private fun stopSideTap() {
        binding.titleArea.clearAnimation()
        binding.backgroundView.cancelAnimation()
        visibility = INVISIBLE
        onSideTapListener?.onComplete()
        onSideTapListener = null
    }

    override fun onDetachedFromWindow() {
        stopSideTap()
        // Removes the pending fade and stop callbacks so they do not run after the view is gone.
        sideTapEventHandler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (!hasFocus) {
            stopSideTap()
            sideTapEventHandler.removeCallbacksAndMessages(null)
        }

        super.onWindowFocusChanged(hasFocus)
    }

    fun interface OnSideTapCompleteListener {
        fun onComplete()
    }

    /**
     * Replaces any earlier listener. Because stopSideTap clears it, it must be set again before
     * each effect whose end should be reported.
     */
    fun setOnSideTapEffectCompleteListener(callback: () -> Unit) {
        onSideTapListener =
            OnSideTapCompleteListener {
                callback()
            }
    }

    fun startSideTap(description: String): Boolean =
        with(binding) {
            sideTapEventHandler.removeCallbacksAndMessages(null)

            if (visibility != View.VISIBLE) {
                visibility = View.VISIBLE
                backgroundView.cancelAnimation()
                backgroundView.playAnimation()
                titleArea.startAnimation(fadeInAnimation)
            } else {
                // 초기 백그라운드 이펙트가 거의 종료된 후 한번더 호출하는 상황을 방지
                if (backgroundView.progress > 0.6) {
                    backgroundView.cancelAnimation()
                    backgroundView.playAnimation()
                }
                titleArea.clearAnimation()
                titleArea.startAnimation(fadeInAnimation)
            }

            descriptionView.text = description
            // A blank description hides the text view rather than showing empty space.
            descriptionView.isVisible = description.isNotBlank()

            sideTapEventHandler.postDelayed(titleFadeRunnable, TITLE_ANIMATE_DURATION + 300)

            sideTapEventHandler.postDelayed({
                stopSideTap()
            }, TITLE_ANIMATE_MAINTAIN_TIME)
        }
}
