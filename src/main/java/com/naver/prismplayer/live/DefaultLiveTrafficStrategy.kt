/*
 * Reacts to live traffic-throttling signals on a PrismPlayer. Each callback hands a value to
 * setPosition, and required throttling first moves a fixed-quality stream onto a track that fits
 * the bitrate limit.
 */
package com.naver.prismplayer.live

import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.findVideoGroup
import com.naver.prismplayer.player.setPosition

class DefaultLiveTrafficStrategy : LiveTrafficStrategy {
    companion object {
        /**
         * Stateless shared instance, used as the default strategy by the updateLiveStatus
         * extensions.
         */
        val DEFAULT = DefaultLiveTrafficStrategy()
    }

    override fun onBackToNormal(player: PrismPlayer) {
        player.setPosition(-1L)
    }

    override fun onThrottlingRecommended(player: PrismPlayer, bitrate: Long) {
        player.setPosition(bitrate)
    }

    override fun onThrottlingRequired(player: PrismPlayer, bitrate: Long) {
        // Quality Switching : AdaptiveTrack인 경우에는 무시
        player.videoQuality?.takeIf { !it.isAdaptive }?.let {
            // A track whose selectionState is 2 wins. Otherwise the highest bitrate at or under
            // the limit is picked, e.g. tracks 500k/1000k/2000k with limit 1500k pick 1000k. If
            // none is found, videoTrack stays unchanged.
            player.findVideoGroup()?.let { group ->
                group.tracks
                    ?.firstOrNull { quality -> quality.selectionState == 2 }
                    ?: group.tracks
                        ?.filter { quality -> quality.bitrate <= bitrate }
                        ?.maxByOrNull { quality -> quality.bitrate }
            }?.let {
                player.videoTrack = it
            }
        }
        player.setPosition(bitrate)
    }
}
