/*
 * Shared ad settings: a fixed 15-second ad timeout and one default AdSettings instance.
 */
package com.naver.prismplayer.videoadvertise

import com.naver.prismplayer.Feature
import com.naver.prismplayer.player.PrismPlayer

// 광고 재생과 관련된 모든 세팅을 가진 오브잭트
object PrismPlayerAdSetting {
    const val adTimeoutMs = 15000L
    /**
     * The MD360 availability check runs at most once, on first read.
     */
    private val vrSupportedLazy = lazy { Feature.MD360.isAvailable() }

    /**
     * Built when this object is first accessed, which calls PrismPlayer.requireInstance() at that
     * moment. A null user agent becomes an empty string.
     */
    @JvmField
    val defaultSetting = AdSettings(
        debugMode = false,
        adLog = PrismAdLogger(),
        timeout = adTimeoutMs,
        playerType = "neon_and",
        userAgent = PrismPlayer.requireInstance().userAgent.orEmpty(),
        enableVr = isVrSupported()
    )

    fun isVrSupported() = vrSupportedLazy.value
}
