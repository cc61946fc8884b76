/*
 * Turns each VOD play-info result into a PlayInfo2 that carries a url to play, a preview flag and
 * an optional playback error. The choice depends on preview mode, on whether a preview was already
 * played and on the post's encoding status. Errors keep their throwable, and every value is logged
 * first.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel

import app.playback.PlayInfo2
import co.valmetro.evlera.base.model.community.extension.EncodingStatus
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.video.live.VodPlayInfo
import co.valmetro.evlera.player.exceptions.EncodingException
import co.valmetro.evlera.player.exceptions.PlaybackException
import co.valmetro.evlera.player.exceptions.UpcomingException
import kotlinx.coroutines.flow.FlowCollector

/**
 * The id appears only in the log, and post is read for its encoding status and handed to
 * EncodingException.
 */
internal class VodPlayInfoCollector(
    private val downstream: FlowCollector<Result<PlayInfo2>>,
    private val model: WTvPlaybackViewModel,
    private val id: Long,
    private val isPreview: Boolean,
    private val previewPlayed: Boolean,
    private val post: Post,
) : FlowCollector<Result<VodPlayInfo>> {
    override suspend fun emit(value: Result<VodPlayInfo>) {
        model.logger.log("getVodPlayInfo: $id: $id, isPreview: $isPreview, previewPlayed: $previewPlayed")
        val mapped: Result<PlayInfo2> = when (value) {
            is Result.Success -> {
                val playInfo = value.data
                // Picks the playback url, whether it is a preview, and an optional playback error
                val outcome: Triple<String, Boolean, PlaybackException?> = when {
                    // Preview mode always yields the preview url, even when that url is blank, and
                    // never an error.
                    isPreview -> Triple(playInfo.previewPlayback, true, null)
                    // Falls back to the preview only when the full url is missing, no preview was
                    // played yet and a preview url exists. For example, a blank playback with
                    // previewPlayed false and preview p gives (p, true, null).
                    playInfo.playback.isEmpty() &&
                        !previewPlayed &&
                        playInfo.previewPlayback.isNotEmpty() ->
                        Triple(playInfo.previewPlayback, true, null)
                    // Checked before the blank-url case, so a post still encoding reports
                    // EncodingException even when playback is blank. A null extension or video
                    // makes this false.
                    post.extension?.video?.encodingStatus == EncodingStatus.ENCODING ->
                        Triple(playInfo.playback, false, EncodingException(post))
                    // Reached only when no preview case applied and the post is not encoding; the
                    // error carries the view model's current playback id.
                    playInfo.playback.isEmpty() ->
                        Triple(
                            "",
                            false,
                            UpcomingException(
                                model.playbackContext.getPlaybackId(),
                                Throwable("checkPlayInfo playInfo.playback is empty"),
                            ),
                        )
                    else -> Triple(playInfo.playback, false, null)
                }
                // Triple members fill PlayInfo2's url, preview flag and error, in order.
                Result.Success(PlayInfo2(outcome.first, outcome.second, outcome.third))
            }
            is Result.Error -> Result.Error(value.throwable)
        }
        downstream.emit(mapped)
    }
}
