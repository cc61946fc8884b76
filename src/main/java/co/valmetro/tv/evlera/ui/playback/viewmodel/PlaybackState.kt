package co.valmetro.tv.evlera.ui.playback.viewmodel

import app.playback.WTvVideo
import app.playback.WTvVideoInfo

/**
 * Sealed, so an exhaustive when must handle all five states.
 */
sealed interface PlaybackState {
    object Idle : PlaybackState
    object Loading : PlaybackState
    data class Prepare(val videoInfo: WTvVideoInfo) : PlaybackState
    data class Success(val video: WTvVideo = WTvVideo.EMPTY, val playInfo: String = "") : PlaybackState {
        // Logs only the post id and preview flag instead of the whole video and play info
        override fun toString(): String =
            "Success(post=${video.post.postId}, preview=${video.isPreview}, playInfoIsEmpty='${playInfo.isEmpty()}')"
    }
    /**
     * The cause may be null, so handlers must not assume one.
     */
    data class Error(val throwable: Throwable?) : PlaybackState
}
