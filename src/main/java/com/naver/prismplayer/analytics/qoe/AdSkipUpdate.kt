/*
 * Marks an ad skip on an Event through a stateless singleton function object.
 */
package com.naver.prismplayer.analytics.qoe

import kotlin.Function1

/**
 * 광고 스킵을 [Event]에 적용합니다.
 */
internal object AdSkipUpdate : Function1<Event, Unit> by {
    it.adSkip()
}

internal fun Event.applyAdSkip() = AdSkipUpdate.invoke(this)
