/*
 * Builds PlaybackParams for a Media. Live media start at an initial bitrate of 1000000 and other
 * media at 750000. The max bitrate follows the media's traffic throttling.
 */
package com.naver.prismplayer

import android.content.Context
import com.naver.prismplayer.player.PlaybackParams
import com.naver.prismplayer.player.PrismPlayer

open class MediaPlayerFactory : PlaybackParams.PlaybackParamsFactory {
    companion object {
        @JvmStatic
        fun createPlayer(context: Context, media: Media): PlaybackParams {
            return PlaybackParams().apply {
                initialBitrate = if (media.isLive) 1000000 else 750000
                maxBitrate = media.mediaMeta.trafficThrottling
                if (media.isMultiTrack()) {
                    // Multi-track media buffer between 2 and 4 seconds and resume after 1 second,
                    // both at start and after a rebuffer.
                    minBufferMs = 2_000
                    maxBufferMs = 4_000
                    bufferForPlaybackMs = 1_000
                    bufferForPlaybackAfterRebufferMs = 1_000
                }
            }
        }
    }

    /**
     * Always uses the context held by PrismPlayer.requireInstance().
     */
    override fun create(media: Media): PlaybackParams = createPlayer(PrismPlayer.requireInstance().application, media)
}
