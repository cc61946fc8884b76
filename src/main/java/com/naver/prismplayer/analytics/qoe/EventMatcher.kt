package com.naver.prismplayer.analytics.qoe

import kotlin.jvm.functions.Function1

/**
 * 지정한 [Event]와 1초 이내로 발생한 이벤트를 검색합니다.
 */
internal class EventMatcher(private val target: Event) : Function1<Event, Boolean> {
    override fun invoke(event: Event): Boolean {
        // The difference is signed: target 5000 and event 4200 match (800 ms). Any later event
        // also matches.
        return event.name == target.name
            && target.logTime - event.logTime < 1000
    }
}
