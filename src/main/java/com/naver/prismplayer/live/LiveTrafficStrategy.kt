package com.naver.prismplayer.live

import com.naver.prismplayer.player.PrismPlayer

/**
 * Callbacks from setLiveTrafficParams; bitrate callbacks fire only when maxBitrate is positive.
 */
interface LiveTrafficStrategy {
    /**
     * 트래픽 조절이 현재는 필요하지 않은 비트레이트
     */
    fun onThrottlingRecommended(player: PrismPlayer, bitrate: Long)

    /**
     * 트래픽 조절이 필요한 비트레이트
     */
    fun onThrottlingRequired(player: PrismPlayer, bitrate: Long)

    /**
     * 트래픽 조절 상태에서 복귀할 때 호출됩니다.
     */
    fun onBackToNormal(player: PrismPlayer)
}
