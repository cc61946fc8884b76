/*
 * Shows the content's loading thumbnail as a placeholder while the player starts. Player state
 * drives its visibility, and isReload carries state between callbacks.
 */
package com.navercorp.vlogviewer.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.naver.prismplayer.player.PrismPlayer
import com.navercorp.vlogcommon.util.estimatedFullPreviewRect
import com.navercorp.vlogcommon.util.needFullScreen
import com.navercorp.vlogviewer.R
import com.navercorp.vlogviewer.model.VlogConsumerContent

internal class VlogInitialLoadingThumbnailView @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attributes, defStyleAttr), VlogViewerUi {

    /**
     * Set when playback finishes, so the loading states of a replay keep the thumbnail hidden.
     * Cleared once playback resumes or fails.
     */
    private var isReload = false

    init {
        setBackgroundResource(R.drawable.vlogcommon_player_round_corner)
        // The rounded background supplies the outline. Corners are clipped only when the content
        // does not need full screen.
        clipToOutline = !needFullScreen()
    }

    override fun initView(consumerContent: VlogConsumerContent) {
        // With no loading info or URL, nothing is loaded and the view keeps its current image.
        consumerContent.loadingInfo?.thumbnailUrl?.also { thumbnailUrl ->
            Glide.with(this)
                .load(thumbnailUrl)
                .apply(
                    RequestOptions().clone()
                        .override(
                            (estimatedFullPreviewRect.width() * 0.3f).toInt(),
                            (estimatedFullPreviewRect.height() * 0.3f).toInt()
                        )
                )
                .into(this)
        }
    }

    override fun bind(uiContext: VlogUiContext) {
        uiContext.playerState.subscribe { state ->
            when (state) {
                PrismPlayer.State.IDLE,
                PrismPlayer.State.LOADING,
                PrismPlayer.State.INITIAL_BUFFERING -> {
                    // Hidden while the error page is open or after a finish, and shown otherwise.
                    visibility = if (uiContext.isErrorPageVisible.value || isReload) {
                        GONE
                    } else {
                        VISIBLE
                    }
                }

                // These states only clear the reload flag; they leave visibility as it was.
                PrismPlayer.State.PLAYING,
                PrismPlayer.State.PAUSED,
                PrismPlayer.State.BUFFERING -> {
                    isReload = false
                }

                PrismPlayer.State.FINISHED -> {
                    isReload = true
                }

                PrismPlayer.State.ERROR -> {
                    // Error hides the thumbnail and clears the flag, so the next load shows it
                    // again.
                    visibility = GONE
                    isReload = false
                }
                else -> {}
            }
        }
    }

    override fun unbind(uiContext: VlogUiContext) = Unit
}
