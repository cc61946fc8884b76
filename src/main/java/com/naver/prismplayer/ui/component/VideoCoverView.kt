/*
 * A black frame holding a full-size image that covers the video when playback is finished or
 * errored, and for booked or ended live broadcasts. updateCover picks the image source by a fixed
 * priority, and updateVisibility decides whether the cover shows. Both rerun from the
 * subscriptions made in onAttach. A URI or drawable set directly on the view outranks the
 * context's cover values. loadImage is the single path for URI loading and can be overridden.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.NextVideoMeta
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.VideoFinishBehavior
import app.ui.util.loadImageUri

open class VideoCoverView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), UiContextListener {

    /**
     * Added in init to fill the whole frame; it is public so callers can style it.
     */
    val coverImageView = AppCompatImageView(context)

    /**
     * Shows the drawable at once; updateCover uses it only when coverImageUri is null.
     */
    var coverImageDrawable: Drawable? = null
        set(value) {
            field = value
            coverImageView.setImageDrawable(value)
        }

    /**
     * Loads at once, even when set to null, and outranks every other source except the next-video
     * thumbnail.
     */
    var coverImageUri: Uri? = null
        set(value) {
            field = value
            loadImage(coverImageView, value)
        }

    private var uiContext: PrismUiContext? = null

    init {
        addView(coverImageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Black shows wherever the image does not cover the frame or when no image is set.
        setBackgroundColor(Color.BLACK)
    }

    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        // Player-state changes rerun only updateVisibility; the cover is refreshed by the other
        // subscriptions.
        uiContext.playerState.subscribe {
            updateVisibility()
        }
        uiContext.coverImage.subscribe {
            updateCover()
        }
        // Live status feeds both the cover URL fallback and the BOOKED/ENDED visibility rule.
        uiContext.liveStatus.subscribe {
            updateCover()
            updateVisibility()
        }
        uiContext.finishBehavior.subscribe {
            updateCover()
        }
        uiContext.castConnecting.subscribe {
            updateCover()
        }
    }

    override fun onDetach(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    open fun loadImage(imageView: ImageView, coverUri: Uri?) {
        imageView.loadImageUri(coverUri)
    }

    fun updateCover() {
        val context = uiContext ?: return
        val state: PrismPlayer.State = context.playerState.value
        // The next video's thumbnail replaces the cover only when playback is finished, the finish
        // behavior is NEXT_VIDEO, and castConnecting is false.
        return if (state == PrismPlayer.State.FINISHED
            && context.finishBehavior.value == VideoFinishBehavior.NEXT_VIDEO
            && context.castConnecting.value == false) {
            val uri = (context.qualityState.value as NextVideoMeta).thumbnailUrl
            loadImage(coverImageView, uri)
        } else {
            // Fallback order: own URI, own drawable, the context cover image unless it is
            // Uri.EMPTY, the live status cover URL, the drawableRef referent, and finally
            // clearing. For example, with no own image and an EMPTY cover image, a set live cover
            // URL is loaded.
            coverImageUri?.let {
                loadImage(coverImageView, it)
            } ?: coverImageDrawable?.let {
                coverImageView.setImageDrawable(it)
            } ?: (if (context.coverImage.value != Uri.EMPTY) {
                loadImage(coverImageView, context.coverImage.value)
            } else if (context.liveStatus.value.coverImageUrl != null) {
                loadImage(coverImageView, context.liveStatus.value.coverImageUrl)
            } else if (context.drawableRef.value.get() != null) {
                coverImageView.setImageDrawable(context.drawableRef.value.get())
            } else {
                coverImageView.setImageDrawable(null)
            })
        }
    }

    private fun updateVisibility() {
        val context = uiContext ?: return
        val liveStatus = context.liveStatus.value.liveStatus
        // Booked or ended live broadcasts keep the cover showing whatever the player state is.
        visibility = if (liveStatus == LiveStatus.BOOKED || liveStatus == LiveStatus.ENDED) {
            View.VISIBLE
        } else {
            // Playing, paused or buffering hides the cover; finished or error shows it. Any other
            // state keeps the current visibility.
            when (context.playerState.value) {
                PrismPlayer.State.PLAYING,
                PrismPlayer.State.PAUSED,
                PrismPlayer.State.BUFFERING,
                -> View.GONE

                PrismPlayer.State.FINISHED,
                PrismPlayer.State.ERROR,
                -> View.VISIBLE

                else -> visibility
            }
        }
    }
}
