/*
 * Stamps an Event with the given log time as-is and calls amsApi(true), unlike AdLogTimeUpdate,
 * which subtracts the request time.
 */
package com.naver.prismplayer.analytics.qoe

import kotlin.jvm.functions.Function1

/**
 * 광고 이벤트 일부에 공통으로 적용됩니다.
 */
internal class AdStartUpdate(private val time: Long) : Function1<Event, Unit> {
    override fun invoke(event: Event) {
        event.apply {
            logTime = time
            amsApi(true)
        }
    }
}

internal fun Event.applyAdStart(time: Long) = AdStartUpdate(time).invoke(this)
