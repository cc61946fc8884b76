package com.naver.prismplayer.player.cast.googlecast

import android.content.Context
import androidx.media3.exoplayer.upstream.BandwidthMeter
import com.naver.prismplayer.StreamSource
import com.naver.prismplayer.player.PlaybackParams
import com.naver.prismplayer.player.PlaybackSource
import com.naver.prismplayer.player.proxy.ProxyPlayer
import com.naver.prismplayer.player.upstream.DataSourceFactories

/**
 * A [GoogleCastPlayer] whose HLS streams the receiver loads through this device's proxy server at
 * [localIpAddress], with the playlist lines that start with one of [exclusiveTags] removed.
 */
class GoogleCastPlayer2(
    context: Context,
    player: GoogleCastPlayer,
    localIpAddress: String,
    private val exclusiveTags: Array<String>
) : ProxyPlayer(context, player, localIpAddress) {

    override fun createProxyDataSourceFactory(
        context: Context,
        mediaStreamSource: PlaybackSource,
        playbackParams: PlaybackParams,
        bandwidthMeter: BandwidthMeter,
        selectedStream: StreamSource,
        cacheKey: String?,
        multiTrackId: () -> String?,
        reserved: Boolean
    ) = DataSourceFactories.createMediaFactory(
        context, mediaStreamSource, playbackParams, bandwidthMeter, selectedStream, cacheKey,
        multiTrackId, interceptors, exclusiveTags = exclusiveTags
    )
}
