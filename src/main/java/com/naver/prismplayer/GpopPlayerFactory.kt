/*
 * Builds playback parameters from the parent factory's defaults, then lets Gpop adjust them using
 * Wi‑Fi status, the player's service id and the media title. For Dolby Vision content it overrides
 * the seek parameters with SeekParams.ZERO.
 */
package com.naver.prismplayer

import com.naver.prismplayer.utils.isWifiConnected
import com.naver.prismplayer.api.Gpop
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PlaybackParams
import com.naver.prismplayer.player.SeekParams

class GpopPlayerFactory : MediaPlayerFactory() {
    override fun create(media: Media): PlaybackParams {
        val playbackParams = super.create(media)
        val player = PrismPlayer.requireInstance()
        val wifiConnected = isWifiConnected(player.application)
        val playerId = player.serviceId
        val title = media.mediaMeta.title
        // A null title is passed as an empty string.
        Gpop.updatePlaybackParams(playbackParams, wifiConnected, playerId, title ?: "")

        if (media.mediaDimension.hdrType == HdrType.DOLBY_VISION) {
            // Dolby Vision content gets its own seek parameters
            playbackParams.seekParams = SeekParams.ZERO
        }
        return playbackParams
    }
}
