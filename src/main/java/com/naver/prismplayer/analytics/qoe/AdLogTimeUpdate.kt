/*
 * Moves an Event's log time back by the ad's elapsed request time, then calls amsApi; the
 * extension builds a fresh updater per call.
 */
package com.naver.prismplayer.analytics.qoe

import com.naver.prismplayer.videoadvertise.AdInfo
import kotlin.jvm.functions.Function1

/**
 * [AdInfo]가 응답한 시점의 로그 타임을 계산하여 [Event]에 적용합니다.
 */
internal class AdLogTimeUpdate(
    private val time: Long,
    private val ad: AdInfo
) : Function1<Event, Unit> {
    override fun invoke(event: Event) {
        event.apply {
            // With time 10000 and elapsedRequestTimeMs 1500, logTime becomes 8500.
            logTime = time - ad.elapsedRequestTimeMs
            amsApi()
        }
    }
}

internal fun Event.applyAdLogTime(time: Long, ad: AdInfo) = AdLogTimeUpdate(time, ad).invoke(this)
