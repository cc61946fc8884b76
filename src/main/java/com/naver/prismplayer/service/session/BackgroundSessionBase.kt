/*
 * A focus session that switches the player to the first of its quality options while attached and
 * puts back the earlier quality on detach. attachToPlayer records the current bitrate and then
 * switches, but only when the player already holds media. onStateChanged repeats the switch on
 * every LOADED state, so media loaded later also gets it. detachFromPlayer restores the quality
 * before handing off to super.
 */
package com.naver.prismplayer.service.session

import com.naver.prismplayer.player.MediaStreamSelector
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.service.PlaybackService
import com.naver.prismplayer.service.PlayerFocusSession

@Deprecated("만료. BackgroundSession 사용")
abstract class BackgroundSessionBase(
    service: PlaybackService,
    sessionId: Int,
    foregroundId: Int
) : PlayerFocusSession(service, sessionId, foregroundId) {

    private var savedQualityId: Int? = null

    override fun attachToPlayer(player: PrismPlayer) {
        super.attachToPlayer(player)
        // Stores the bitrate rather than the quality object, so detach looks up a match in
        // whatever options exist then; null here skips the restore.
        savedQualityId = player.videoQuality?.bitrate
        if (player.state in setOf(
                PrismPlayer.State.LOADED,
                PrismPlayer.State.INITIAL_BUFFERING,
                PrismPlayer.State.PAUSED,
                PrismPlayer.State.PLAYING,
                PrismPlayer.State.BUFFERING,
                PrismPlayer.State.STOPPED
            )
        ) {
            selectFirstQuality()
        }
    }

    override fun detachFromPlayer(player: PrismPlayer) {
        savedQualityId?.let { qualityId ->
            savedQualityId = null
            player.videoQuality =
                MediaStreamSelector.findVideoQualityWithFallback(player.qualityOptions, qualityId)
        }

        super.detachFromPlayer(player)
    }

    private fun selectFirstQuality() {
        val playerRef = player ?: return
        // An empty option list leaves the current quality untouched.
        val first = playerRef.qualityOptions.firstOrNull() ?: return
        playerRef.videoQuality = first
    }

    override fun onStateChanged(state: PrismPlayer.State) {
        super.onStateChanged(state)

        if (state == PrismPlayer.State.LOADED) {
            selectFirstQuality()
        }
    }
}
