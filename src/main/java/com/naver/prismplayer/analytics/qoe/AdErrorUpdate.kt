package com.naver.prismplayer.analytics.qoe

import kotlin.Function1

/**
 * 광고 에러 발생을 [Event]에 적용합니다.
 */
internal object AdErrorUpdate : Function1<Event, Unit> by {
    /**
     * This is a single shared instance that marks the ad error and leaves logTime unchanged.
     */
    it.adError()
}

internal fun Event.applyAdError() = AdErrorUpdate.invoke(this)
