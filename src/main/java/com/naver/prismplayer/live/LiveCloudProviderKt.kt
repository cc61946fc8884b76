/*
 * Applies a live status update to a PrismPlayer. The text overload parses JSON into status,
 * playable status and throttling bitrate, and the typed overload forwards the status to the live
 * provider and the traffic values, with the strategy, to setLiveTrafficParams.
 */
@file:JvmName("LiveCloudProviderKt")

package com.naver.prismplayer.live

import com.naver.prismplayer.api.live.liveStatusOf
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.getLongAt
import com.naver.prismplayer.utils.getStringAt
import org.json.JSONObject

/**
 * LiveStatus를 갱신하고 PlayableStatus 및 ThrottlingInfo를 적용합니다.
 */
fun PrismPlayer.updateLiveStatus(text: String, strategy: LiveTrafficStrategy = DefaultLiveTrafficStrategy.DEFAULT) {
    // Any exception thrown inside, from parsing or from the update, is caught and dropped.
    runCatching {
        val json = JSONObject(text)
        val status = liveStatusOf(json.getStringAt("status").orEmpty())
        val playableStatus = json.getStringAt("playableStatus")
        // A missing trafficThrottling becomes -1.
        val throttling = json.getLongAt("trafficThrottling") ?: -1L
        updateLiveStatus(status, playableStatus, throttling, strategy)
    }
}

/**
 * LiveStatus를 갱신하고 PlayableStatus 및 ThrottlingInfo를 적용합니다.
 */
fun PrismPlayer.updateLiveStatus(status: LiveStatus?, playableStatus: String?, bitrate: Long, strategy: LiveTrafficStrategy = DefaultLiveTrafficStrategy.DEFAULT) {
    // Without a live provider, only the traffic parameters are applied.
    liveProvider?.let {
        it.updateLiveStatus(MutableLiveProvider.Param(status))
    }
    this.setLiveTrafficParams(playableStatus, bitrate, strategy)
}
