/*
 * Marks an ad click on an Event through a stateless singleton function object.
 */
package com.naver.prismplayer.analytics.qoe

import kotlin.Function1

/**
 * 광고 클릭을 [Event]에 적용합니다.
 */
internal object AdClickUpdate : Function1<Event, Unit> by {
    it.adClick()
}

internal fun Event.applyAdClick() = AdClickUpdate.invoke(this)
