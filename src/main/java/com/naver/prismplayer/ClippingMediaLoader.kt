/*
 * Loads the inner source of a ClippedMediaSource through the base loader, then attaches a Clip
 * start/end range to the resulting Media. Any other source type yields the unsupported-operation
 * result, and invalid ranges surface as errors from the map step.
 */
package com.naver.prismplayer

import com.naver.prismplayer.player.ErrorCode
import com.naver.prismplayer.player.toException
import io.reactivex.Single

/**
 * Media Clip을 반영하여 'Clip 변경사항'을 만들어 업데이트합니다. (time range)
 */
internal class ClippingMediaLoader(
    private val baseLoader: MediaLoader
) : MediaLoader {

    companion object {
        private fun applyClipping(source: MediaSource3, media: Media): Media {
            // Live media cannot be clipped, so it fails with the notSeekable error.
            if (media.isLive) {
                throw ErrorCode.AdCodes.Clip.notSeekable
                    .toException("Illegal clipping: not seekable. (live)")
            }
            source as ClippedMediaSource
            val start: Long = source.start.coerceAtLeast(0L)
            // Negative starts clamp to 0. An end of Long.MIN_VALUE skips this check, while start
            // 5000 with end 3000 or 5000 throws.
            if (source.end != Long.MIN_VALUE && source.end <= start) {
                throw ErrorCode.AdCodes.Clip.startExceedsEnd
                    .toException("Illegal clipping: start exceeds end.")
            }
            // Start 0 with no positive end adds no clip.
            return if (start > 0L || source.end > 0L) {
                media.toBuilder().setClip(
                    Clip(
                        startMsValue = start,
                        endMsValue = if (media.durationInMsec <= 0L || source.end <= media.durationInMsec) {
                            source.end
                        } else {
                            Long.MIN_VALUE
                        }
                    )
                ).build()
            } else {
                media
            }
        }
    }


    override fun load(
        source: MediaSource3,
        param: MediaLoader.Parameter
    ): Single<Media> {
        return (source as? ClippedMediaSource)
            ?.let { clippedSource ->
                baseLoader.load(clippedSource.source, param)
                    .map { applyClipping(source, it) }
            }
            ?: MediaLoader.unsupportedOperation()
    }

}
