package com.naver.prismplayer.analytics.qoe

import kotlin.jvm.functions.Function1
import kotlin.math.abs

/**
 * 지정한 [Event]와 1초 이내로 발생한 이벤트를 검색합니다.
 */
internal class EventMatcher(private val target: Event) : Function1<Event, Boolean> {
    override fun invoke(event: Event): Boolean {
        // The difference is absolute: target 5000 and event 4200 match (800 ms). A later event
        // matches only within the same 1000 ms.
        return event.name == target.name
            && abs(target.logTime - event.logTime) < 1000
    }
}
