/*
 * Shows a small badge image over the player, and the picture, visibility and selected state follow
 * the PrismUiContext it is attached to. onAttach subscribes to player state, the ad flag, control
 * visibility, finish behavior, stream type with mute, and subtitle text with playback rate. Each
 * handler calls updateVisibility, updateFinishVisibility or updateSelected, which read the current
 * values back from uiContext. The private drawable field holds the image shown for ad content and
 * is replaced when subtitles or rate change, while the mute icon is set directly and makes
 * updateVisibility return early. A click can resume a paused ad when resumeOnClick is set.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.isAtEnd
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.VideoFinishBehavior
import com.naver.prismplayer.ui.combineProperties
import com.naver.prismplayer.ui.listener.UiEventListener

open class MediaTypeBadge @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : AppCompatImageView(context, attrs, defStyleAttr), UiContextListener, UiEventListener {

    private var uiContext: PrismUiContext? = null
    /**
     * The image for ad content: the default badge, replaced by the XML badgeDrawable if given and
     * then by the subtitle icon once attached.
     */
    private var drawable = ContextCompat.getDrawable(context, R.drawable.ic_badge_media_type)
    private var resumeOnClick = false

    init {
        isClickable = true
        
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MediaTypeBadge)

        if (typedArray.hasValue(R.styleable.MediaTypeBadge_badgeDrawable)) {
            drawable = typedArray.getDrawable(R.styleable.MediaTypeBadge_badgeDrawable)
        }
        resumeOnClick = typedArray.getBoolean(R.styleable.MediaTypeBadge_resumeOnClick, resumeOnClick)

        typedArray.recycle()
    }

    /**
     * Int.MIN_VALUE means no icon and hides the view; any other value is loaded as a drawable
     * resource and shown.
     */
    private fun setDrawable(res: Int) =
            if (res != Int.MIN_VALUE) {
                visibility = View.VISIBLE
                setImageDrawable(ContextCompat.getDrawable(context, res))
            } else {
                visibility = View.GONE
            }

    /**
     * A null drawable hides the badge instead of showing an empty image.
     */
    private fun setDrawable(drawable: Drawable?) =
            if (drawable != null) {
                visibility = View.VISIBLE
                setImageDrawable(drawable)
            } else {
                visibility = View.GONE
            }

    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext

        // The selected state mirrors low latency; updateSelected keeps it in step later.
        isSelected = uiContext.lowLatency

        uiContext.playerState.subscribe {
            // An error hides the badge, but any later visibility update can show it again.
            if (it == PrismPlayer.State.ERROR) {
                visibility = View.GONE
            }
        }


        uiContext.isAd.subscribe {
            updateVisibility()
        }
        uiContext.showControls.subscribe {
            updateSelected()
        }
        uiContext.finishBehavior.subscribe {
            updateFinishVisibility()
        }
        // The block receives stream type and mute as a pair. During an ad, it hands off to the
        // finish rules. Outside an ad, muted shows the mute icon and unmuted hides the badge.
        combineProperties(uiContext.streamType, uiContext.muted) { (_, mute) ->
            if (uiContext.isAd.value) {
                updateFinishVisibility()
            } else {
                if (mute) {
                    setDrawable(R.drawable.ic_badge_mute)
                } else {
                    setDrawable(Int.MIN_VALUE)
                }
            }
        }

        combineProperties(uiContext.subtitleText, uiContext.playbackRate) { (text, rate) ->
            drawable = ContextCompat.getDrawable(context, if (text.isNotEmpty() && rate >= 1F) {
                R.drawable.ic_cc_toggle_on
            } else {
                R.drawable.ic_cc_toggle_off
            })

            updateVisibility()
        }
    }

    override fun onDetach(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    override fun performClick(): Boolean {
        // Resume happens only during an ad without low latency and while controls are shown.
        if (uiContext?.isAd?.value == true &&
                uiContext?.lowLatency == false &&
                uiContext?.showControls?.value == true) {
            uiContext?.player?.isAtEnd()

            if (resumeOnClick && uiContext?.playerState?.value == PrismPlayer.State.PAUSED) {
                uiContext?.player?.play()
            }
        }
        return super.performClick()
    }

    private fun updateVisibility() {
        // While muted, the mute icon set above is kept and not replaced.
        if (uiContext?.muted?.value == true) {
            return
        }

        val adFlag = uiContext?.isAd?.value
        when {
            // Only ad content shows the stored drawable; every other case hides the badge.
            adFlag == true && uiContext?.streamType?.value == StreamType.CONTENT -> {
                setDrawable(drawable)
            }

            else -> {
                setDrawable(Int.MIN_VALUE)
            }
        }
    }

    private fun updateFinishVisibility() {
        when (uiContext?.playerState?.value) {
            PrismPlayer.State.FINISHED -> {
                // After playback finishes, the badge hides only when the next video follows.
                visibility = if (uiContext?.finishBehavior?.value == VideoFinishBehavior.NEXT_VIDEO) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }

            else -> {
                val isContent = uiContext?.streamType?.value == StreamType.CONTENT
                visibility = if (isContent) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }
    }

    private fun updateSelected() {
        // When detached, there is no context, so the badge defaults to selected.
        isSelected = uiContext?.lowLatency ?: true
    }

    override fun onPlaybackTimeChanged(position: Long, duration: Long) {
        // Re-reads the low latency flag on every playback time update.
        updateSelected()
    }
}
