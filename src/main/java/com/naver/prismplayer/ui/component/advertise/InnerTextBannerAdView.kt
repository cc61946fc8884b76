/*
 * Shows an ad text banner that widens to fit its text and folds down to a 35dp strip. It animates
 * the width of the background layout with a ValueAnimator. The overrides of TextBannerAdView
 * (show, fold, close, preempt, hide, onRestore) first set which buttons are visible, then post the
 * width change so it runs after layout; posted work is skipped while the view is off the window.
 * While uiContext.adPlaying is true the banner is hidden, and a preempt arriving then is held in
 * pendingReopen and replayed when the ad ends. Click listeners exist only between onAttach and
 * onDetach.
 */
package com.naver.prismplayer.ui.component.advertise

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.utils.dpToPxInt

import kotlin.jvm.JvmOverloads
import kotlin.math.abs


import androidx.core.content.ContextCompat

import java.math.BigDecimal

open class InnerTextBannerAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextBannerAdView(context, attrs, defStyleAttr), View.OnClickListener {

    companion object {

        private const val TAG = "InnerTextBannerAdView"

        /**
         * Fallback in milliseconds for the foldDuration attribute; it becomes the ValueAnimator
         * duration.
         */
        private const val DEFAULT_DURATION = 500

    }

    private val closeButtonDefault: Drawable? =
        ContextCompat.getDrawable(context, R.drawable.text_banner_ad_close)

    private val linkButtonDefault: Drawable? =
        ContextCompat.getDrawable(context, R.drawable.text_banner_ad_link)

    private val foldButtonDefault: Drawable? =
        ContextCompat.getDrawable(context, R.drawable.text_banner_ad_fold)

    private val defaultTextColor: Int = Color.parseColor("#dddddd")

    private var foldButtonDrawable: Drawable? = null

    private var textColor: Int? = null

    /**
     * Read on every animated show or fold, so a new value takes effect from the next animation.
     */
    var animationDuration = DEFAULT_DURATION

    /**
     * These lazy lookups first run in init, after inflation, so the views they find come from the
     * inflated layout.
     */
    private val adBtnBannerFoldButton: ImageView by lazy {
        findViewById<ImageView>(R.id.ad_btn_banner_fold)
    }

    private val adBtnBannerCloseButton: ImageView by lazy {
        findViewById<ImageView>(R.id.ad_btn_banner_close)
    }

    private val adTextLink: ImageView by lazy {
        findViewById<ImageView>(R.id.ad_text_link)
    }

    private val adTextView: TextView by lazy {
        findViewById<TextView>(R.id.ad_text_view)
    }

    private val adTextBody: View by lazy {
        findViewById<View>(R.id.ad_text_body)
    }

    private val adClickLayout: View by lazy {
        findViewById<View>(R.id.ad_click_layout)
    }

    private val adBackgroundLayout: View by lazy {
        findViewById<View>(R.id.ad_background_layout)
    }

    override val hidePolicy: TextBannerAdView.HidePolicy = TextBannerAdView.HidePolicy.FOLD

    /**
     * Holds the running width animation so cancelAnimator can stop it before another starts;
     * otherwise two animators would both write the width.
     */
    private var animator: ValueAnimator? = null

    /**
     * Posted layout work checks this and returns early once the view has left the window.
     */
    private var attached: Boolean = false

    /**
     * Set by preempt while an ad plays; the adPlaying subscriber shows the banner and clears the
     * flag once playback stops.
     */
    private var pendingReopen: Boolean = false

    init {
        // Inflation must come before the attribute block, because that block touches the lazy
        // views.
        LayoutInflater.from(context).inflate(R.layout.inner_text_banner_ad_view, this)
        // The TypedArray is recycled only after every attribute has been read and applied.
        context.obtainStyledAttributes(attrs, R.styleable.InnerTextBannerAdView)!!.apply {
            foldButtonDrawable =
                getDrawable(R.styleable.InnerTextBannerAdView_foldButtonDrawable) ?: foldButtonDefault
            textColor =
                getColor(R.styleable.InnerTextBannerAdView_textColor, defaultTextColor)
            animationDuration =
                getInteger(R.styleable.InnerTextBannerAdView_foldDuration, DEFAULT_DURATION)

            // These two drawables are not read from attributes here, so any value already set is
            // kept and only a null gets the bundled default.
            linkButtonDrawable =
                linkButtonDrawable ?: linkButtonDefault
            closeButtonDrawable =
                closeButtonDrawable ?: closeButtonDefault
            adBtnBannerFoldButton.setImageDrawable(foldButtonDrawable)
            adBtnBannerCloseButton.setImageDrawable(closeButtonDrawable)
            adTextLink.setImageDrawable(linkButtonDrawable)
            textColor?.let {
                adTextView.setTextColor(it)
            }
        }.recycle()
    }


    // region override

    override fun hide() {
        Logger.error(TAG, "clear:")
        super.hide()
        // Clearing the text and stopping the animation leaves no half-finished width change
        // behind.
        adTextView.text = ""
        cancelAnimator()
    }

    override fun close() {
        Logger.error(TAG, "close:")
        super.close()
        visibility = View.GONE
    }

    override fun fold(animate: Boolean) {
        Logger.error(TAG, "fold: animate - $animate")
        super.fold(animate)
        // During ad playback the view is left as it is, so folding never reveals the banner over
        // an ad.
        if (uiContext?.adPlaying?.get() != true) {
            visibility = View.VISIBLE
        }
        cancelAnimator()
        adBtnBannerCloseButton.visibility = View.GONE
        adBtnBannerFoldButton.visibility = View.VISIBLE
        val fixDuration: Long = if (animate) {
            animationDuration.toLong()
        } else {
            0
        }
        // Posting defers the read of adBackgroundLayout.width until layout has run.
        post {
            if (!attached) return@post
            val currentLayoutWidth = adBackgroundLayout.width
            val animationTargetWidth =
                35.dpToPxInt(context)
            val alphaSC =
                currentLayoutWidth.coerceAtLeast(animationTargetWidth) - currentLayoutWidth.coerceAtMost(animationTargetWidth)
            if (animate) {
                animator = ValueAnimator.ofInt(currentLayoutWidth, animationTargetWidth).apply {
                    interpolator = AccelerateDecelerateInterpolator()
                    duration = fixDuration
                    addUpdateListener { animation ->
                        val animatedValue = animation.animatedValue as Int
                        adBackgroundLayout.layoutParams.width = animatedValue
                        adBackgroundLayout.requestLayout()
                        var alphaValue =
                            ((abs(animatedValue - animationTargetWidth)).toFloat() / alphaSC) * 0.3f
                        Logger.error(
                            TAG,
                            "fold : alpha = $alphaValue value = $animatedValue"
                        )
                        adClickLayout.apply {
                            // Comparing the decimal string forms with BigDecimal avoids float
                            // rounding at the 0.1 threshold.
                            if (BigDecimal(alphaValue.toString())
                                    .compareTo(BigDecimal(0.1f.toString())) > 0
                            ) {
                                this.visibility = View.GONE
                                alphaValue = 0.0f
                            }
                            alpha = alphaValue
                        }
                    }
                    start()
                }
            } else {
                // Without animation the click layout is hidden and the width jumps straight to
                // 35dp.
                adClickLayout.visibility = View.GONE
                adBackgroundLayout.layoutParams.width = animationTargetWidth
                adBackgroundLayout.requestLayout()
            }
        }
    }

    override fun preempt() {
        Logger.error(TAG, "open:")
        super.preempt()
        // ad 진행 중이면 대기
        if (uiContext?.adPlaying?.get() == true) {
            pendingReopen = true
            visibility = View.GONE
        } else {
            show()
        }
    }

    override fun canShow(context: PrismUiContext?): Boolean {
        return context?.let {
            // Shows only at normal or faster playback; a null context means the banner cannot
            // show.
            it.playbackRate.get()!!.toFloat().toBigDecimal() >= 1.0f.toBigDecimal()
        } ?: false
    }


    override fun onRestore() {
        Logger.error(TAG, "restore : state - $state")
        // Replays the saved state through the matching transition; any other state does nothing.
        when (state) {
            TextAdState.OPENED -> preempt()
            TextAdState.FOLDED -> fold()
            TextAdState.CLOSED -> close()
            else -> {
            }
        }
    }

    override fun show(animate: Boolean) {
        Logger.error(
            TAG,
            "show: animate - $animate text alpha - ${adTextBody.alpha}  title - ${uiContext?.textAdContext?.adData?.extraInfoText}"
        )
        super.show(animate)
        if (visibility != View.VISIBLE) {
            visibility = View.VISIBLE
        }
        cancelAnimator()
        // Text is set before the posted block, so the text body's measured width already includes
        // it when the expanded width is computed.
        adTextView.text = uiContext?.textAdContext?.adData?.extraInfoText
        adClickLayout.visibility = View.VISIBLE
        adBtnBannerCloseButton.visibility = View.VISIBLE
        adBtnBannerFoldButton.visibility = View.GONE
        val fixDuration: Long = if (animate) {
            animationDuration.toLong()
        } else {
            0
        }
        post {
            if (!attached) return@post
            val expandedLayoutWidth = calculateExpandedWidth()
            val animationTargetWidth =
                35.dpToPxInt(context)
            val alphaSC =
                animationTargetWidth.coerceAtLeast(expandedLayoutWidth) - animationTargetWidth.coerceAtMost(expandedLayoutWidth)
            if (animate) {
                animator = ValueAnimator.ofInt(animationTargetWidth, expandedLayoutWidth).apply {
                    interpolator = AccelerateDecelerateInterpolator()
                    duration = fixDuration
                    addUpdateListener { anim ->
                        val animatedValue = anim.animatedValue as Int
                        adBackgroundLayout.layoutParams.width = animatedValue
                        adBackgroundLayout.requestLayout()
                        val alphaValue =
                            (abs(animatedValue - animationTargetWidth) / alphaSC.toFloat()) * 1.2f
                        adClickLayout.alpha =
                            if (BigDecimal(alphaValue.toString()).compareTo(BigDecimal(1.0f.toString())) > 0) {
                                1.0f
                            } else {
                                alphaValue
                            }
                    }
                    start()
                }
            } else {
                // Without animation the click layout is fully opaque and the width jumps straight
                // to the expanded width.
                adClickLayout.alpha = 1.0f
                adBackgroundLayout.layoutParams.width = expandedLayoutWidth
                adBackgroundLayout.requestLayout()
            }
        }
    }

    override fun onClick(v: View?) {
        // Clicks are ignored until a UI context is attached.
        uiContext ?: return
        when (v) {
            adTextBody -> sendClickUrls()
            adBtnBannerCloseButton -> close()
            adBtnBannerFoldButton -> {
                // The fold button toggles: an open banner folds, any other state expands with
                // animation.
                if (state == TextAdState.OPENED) {
                    fold()
                } else {
                    show(true)
                }
            }
        }
    }

    override fun onAttach(uiContext: PrismUiContext) {
        super.onAttach(uiContext)
        uiContext.adPlaying.subscribe { playAd ->
            if (uiContext.textAdContext.loaded.get() == true && preempted && (state != TextAdState.CLOSED) && uiContext.streamType.get() != StreamType.AD) {
                visibility = if (!playAd) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                if (!playAd) {
                    // A deferred reopen takes priority, and the flag is cleared after the show so
                    // it runs once.
                    if (pendingReopen) {
                        show()
                        pendingReopen = false
                    } else if (preempted && state == TextAdState.OPENED) {
                        show()
                    }
                } else if (preempted && state == TextAdState.OPENED) {
                    // An open banner calls pauseClock when an ad starts playing.
                    pauseClock()
                }
            } else {
                if (visibility == View.VISIBLE) {
                    visibility = View.GONE
                }
            }
        }
        // Listeners are added only once a UI context exists, matching the uiContext check in
        // onClick.
        addClickListeners()
    }

    override fun onDetach(uiContext: PrismUiContext) {
        // Listeners are removed before the superclass detaches, so no click arrives during
        // teardown.
        removeClickListeners()
        super.onDetach(uiContext)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false
    }

    // endregion

    // region private

    private fun calculateExpandedWidth(): Int {
        // 1. Calculate the expanded layout width.
        var expandedLayoutWidth = 0
        // Expanded width is the text body width plus the click layout's right margin and left
        // padding; e.g. 300 + 12 + 8 = 320.
        expandedLayoutWidth += adTextBody.width
        Logger.error(
            TAG,
            "expandedLayoutWidth - text_body =${adTextBody.width} "
        )
        expandedLayoutWidth += ((adClickLayout.layoutParams as ConstraintLayout.LayoutParams).rightMargin + adClickLayout.paddingLeft)
        Logger.error(TAG, "expandedLayoutWidth - $expandedLayoutWidth")
        return expandedLayoutWidth
    }

    private fun addClickListeners() {
        adTextBody.setOnClickListener(this)
        adBtnBannerFoldButton.setOnClickListener(this)
        adBtnBannerCloseButton.setOnClickListener(this)
    }

    private fun cancelAnimator() {
        animator?.cancel()
        // Removing the update listeners as well keeps a cancelled animator from writing the width
        // again.
        animator?.removeAllUpdateListeners()
        animator = null
    }

    private fun removeClickListeners() {
        // Passing null detaches this view as handler, so the clicks set up in addClickListeners
        // stop.
        adTextBody.setOnClickListener(null)
        adBtnBannerFoldButton.setOnClickListener(null)
        adBtnBannerCloseButton.setOnClickListener(null)
    }

    // endregion
}
