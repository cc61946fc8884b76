/*
 * Shows an image button while an ad is playing and hides it when the ad ends or playback finishes,
 * driven by the attached PrismUiContext. onAttach subscribes to the player state and the
 * ad-playing flag, and they decide visibility; soundButtonHideRunnable is the shared delayed hide.
 * showTemporarily and performClick cancel and repost it, while detach from the context or the
 * window cancels it and forces GONE. The activated state is set once at attach from whether the
 * player volume is exactly 1.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.ui.util.setVisibilityAnimated
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiContextListener
import kotlin.jvm.JvmOverloads

open class SoundButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(context, attrs, defStyleAttr), UiContextListener {

    /**
     * ui context 의 참조, detach 되었을 경우 null
     */
    var uiContext: PrismUiContext? = null

    /**
     * Hides only when still visible, so a late post after the view is already gone does nothing;
     * with no ui context the second argument falls back to 0.
     */
    val soundButtonHideRunnable = Runnable {
        if (visibility == View.VISIBLE) {
            setVisibilityAnimated(View.GONE, uiContext?.timeout ?: 0L)
        }
    }

    init {
        isClickable = true
    }

    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext

        uiContext.playerState.subscribe {
            if (it == PrismPlayer.State.FINISHED) {
                // 종료 상태가 되면 예약된 숨김 runnable 을 제거
                removeCallbacks(soundButtonHideRunnable)
            }
        }

        uiContext.adPlaying.subscribe {
            // The button appears only for an ad that is not already FINISHED; any pending hide is
            // cancelled first so the delayed runnable cannot hide it during the ad.
            if (it && uiContext.playerState.value != PrismPlayer.State.FINISHED) {
                removeCallbacks(soundButtonHideRunnable)
                // animation visible
                setVisibilityAnimated(
                        View.VISIBLE,
                        if (uiContext.isUiVisible && visibility != View.VISIBLE) uiContext.timeout else 0L
                )
            } else {
                // animation gone
                if (visibility == View.VISIBLE) {
                    setVisibilityAnimated(View.GONE, if (uiContext.isUiVisible) uiContext.timeout else 0L)
                }
            }
        }
        // 초기 상태 설정
        isActivated = (uiContext.player?.volume == 1f)
    }

    /**
     * Clearing the reference makes performClick and the hide runnable see no context after detach.
     */
    override fun onDetach(uiContext: PrismUiContext) {
        setVisibility(View.GONE)
        removeCallbacks(soundButtonHideRunnable)
        this.uiContext = null
    }

    /**
     * Each call restarts the 3000 ms countdown, because cancelling first stops an earlier post
     * from hiding the button sooner.
     */
    fun showTemporarily() {
        removeCallbacks(soundButtonHideRunnable)
        setVisibility(View.VISIBLE)
        postDelayed(soundButtonHideRunnable, HIDE_DELAY_MS)
    }

    /**
     * #onDetachedFromWindow
     *
     * window 에서 제외 될 때 강제로 gone 처리하고 숨김 runnable 을 제거한다.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        setVisibility(View.GONE)
        removeCallbacks(soundButtonHideRunnable)
    }

    override fun performClick(): Boolean {
        removeCallbacks(soundButtonHideRunnable)
        // Auto-hide is rescheduled only when adPlaying is known to be false; during an ad, or with
        // no context, the button stays until the ad flag changes.
        if (uiContext?.adPlaying?.value == false) {
            postDelayed(soundButtonHideRunnable, HIDE_DELAY_MS)
        }
        uiContext?.uiEventDispatcher?.dispatchClick(this, -8)
        return super.performClick()
    }

    companion object {
        const val HIDE_DELAY_MS = 3000L
    }
}
