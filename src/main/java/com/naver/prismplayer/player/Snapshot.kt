/*
 * Captures a player's state, position, ad, text track, resolution and speed as a value built by
 * capture, while the scale mode travels separately in the mutable extras bundle.
 */
package com.naver.prismplayer.player

import android.os.Bundle
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.player.quality.toMediaText
import com.naver.prismplayer.videoadvertise.AdInfo
import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads

/**
 * Because extras is declared in the body, it is not part of equals, hashCode, toString or copy, so
 * two snapshots that differ only in scale mode compare equal.
 */
data class Snapshot @JvmOverloads constructor(
    val state: PrismPlayer.State = PrismPlayer.State.IDLE,
    val playWhenReady: Boolean = false,
    val position: Long = 0,
    val isPlayingAd: Boolean = false,
    val adInfo: AdInfo? = null,
    val mediaText: MediaText? = null,
    val resolution: Int = 0,
    val playbackSpeed: Int = 100,
) {
    /**
     * 추가 정보를 담는다.
     */
    var extras = Bundle()

    val scaleMode: Int
        get() = extras.getInt("playerScaleMode", 0)

    companion object {
        const val SCALE_MODE_KEY = "playerScaleMode"

        @JvmField
        val EMPTY = Snapshot()

        const val DEFAULT_TIMEOUT_MS = 5_000L

        @JvmStatic
        @JvmOverloads
        fun capture(player: PrismPlayer, timeoutMs: Long = 0L): Snapshot {
            val isVideoAdPlaying = player.media?.mediaMeta?.isOutStreamAd ?: false

            // 종료 지점까지 남은 시간이 timeoutMs 보다 짧으면 위치를 0 으로 캡처한다.
            val asSeekable =
                isVideoAdPlaying || player.isActive || (player.duration - player.bufferedPosition) >= timeoutMs
            // Example: with no ad playing, an inactive player, duration 60000, buffered 57000 and
            // timeoutMs 5000, the gap is 3000 < 5000, so the position is 0; with the default
            // timeoutMs of 0 the check passes whenever buffered does not exceed duration.
            val capturePosition = if (asSeekable) player.currentPosition else 0L

            return Snapshot(
                state = player.state,
                playWhenReady = player.playWhenReady,
                position = capturePosition,
                isPlayingAd = player.isPlayingAd,
                adInfo = player.adInfo,
                mediaText = player.textTrack?.toMediaText(),
                resolution = player.videoQuality?.height ?: 0,
                playbackSpeed = (player.speed * 100).toInt()
            )
        }
    }

    fun setScaleMode(scaleMode: Int) {
        extras.putInt(SCALE_MODE_KEY, scaleMode)
    }
}
