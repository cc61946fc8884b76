/*
 * A frame layout that shows an ad-break notice when an ad event asks for it. It hides the notice
 * when playback starts, when the stream type becomes AD, or 2 s after a hide notice. Showing the
 * notice sets the shared pipEnabled flag in the UI context and hiding it clears the flag.
 * updateVisibility reads this flag on attach. The vertical position follows the lock state through
 * slideVertical, using an offset and an on/off switch read from XML attributes.
 */
package com.naver.prismplayer.ui.component.advertise

import com.naver.prismplayer.ui.utils.dpToPx
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.ui.util.slideVertical
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.UiResources
import com.naver.prismplayer.ui.listener.UiEventListener

import com.naver.prismplayer.videoadvertise.AdEvent

open class AdBreakLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), UiContextListener, EventListener, UiEventListener {

    private var uiContext: PrismUiContext? = null

    /**
     * The default is 20dp, converted to pixels; the XML attribute in init can override it.
     */
    private var translationOffset: Int = resources.displayMetrics.dpToPx(20f)
    var translateByOverlay: Boolean = true

    init {
        context.obtainStyledAttributes(attrs, UiResources.Styleable.AdBreakLayout).run {
            translateByOverlay = getBoolean(
                UiResources.Styleable.AdBreakLayout_translateByOverlay, translateByOverlay
            )
            translationOffset = getDimensionPixelOffset(
                UiResources.Styleable.AdBreakLayout_translationOffset,
                translationOffset
            )
            // Releases the TypedArray; values can no longer be read from it after this call.
            recycle()
        }
    }

    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        updateVisibility(uiContext)
        // Each later change of the stream type to AD hides the notice.
        uiContext.streamType.subscribe {
            if (it == StreamType.AD) {
                hide()
            }
        }
    }

    override fun onDetach(uiContext: PrismUiContext) {
        this.uiContext = null
        visibility = View.GONE
    }

    fun updateVisibility(context: PrismUiContext) {
        // If pipEnabled is false, nothing changes. If it is true, an active player hides the
        // notice and clears the flag; otherwise the notice is shown.
        val pipEnabled = context.pipEnabled.value
        if (pipEnabled) {
            if (context.player?.isActive == true) {
                hide()
            } else {
                visibility = View.VISIBLE
            }
        }
    }

    override fun onAdEvent(event: AdEvent) {
        when (event.type) {
            AdEvent.AdEventType.SHOW_AD_BREAK_NOTICE -> {
                showAdBreakNotice()
            }
            AdEvent.AdEventType.HIDE_AD_BREAK_NOTICE -> {
                // Hiding waits 2000 ms after the event, so the notice stays on screen briefly.
                postDelayed({
                    hide()
                }, 2000)
            }
            else -> {
            }
        }
    }

    override fun onPlayStarted() {
        hide()
    }

    /**
     * Shows the ad break notice with a fade-in animation.
     */
    private fun showAdBreakNotice() {
        // With no UI context, locked defaults to true. A duration of 0 makes the position jump
        // with no animation.
        val locked = uiContext?.adPlaying?.value ?: true
        slideVertical(locked, translationOffset.toFloat(), 0L)

        // Fades alpha from 0 to 1 over 1000 ms. It then sets pipEnabled to true, which hide later
        // clears.
        val appearAnimation = ObjectAnimator.ofFloat(this, TextView.ALPHA, 0f, 1f)
        appearAnimation?.run {
            visibility = View.VISIBLE
            duration = 1000
            start()
            uiContext?.pipEnabled?.set(true)
        }
    }

    private fun hide() {
        visibility = View.GONE
        uiContext?.pipEnabled?.set(false)
    }

    override fun onLockStateChanged(lock: Boolean) {
        // The notice is repositioned only while it is visible and translateByOverlay is on. The
        // move animates over 200 ms.
        if (visibility == View.VISIBLE && translateByOverlay) {
            slideVertical(
                lock,
                translationOffset.toFloat(),
                ANIMATION_DURATION
            )
        }
    }

    companion object {

        private const val ANIMATION_DURATION = 200L
    }

}
