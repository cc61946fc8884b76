/*
 * Marks a seek start on an Event: media time is set to the seek position before seeking(true) is
 * called.
 */
package com.naver.prismplayer.analytics.qoe

import kotlin.jvm.functions.Function1

/**
 * Seek 시작을 [Event]에 적용합니다.
 */
internal class SeekStartedUpdate(private val position: Long) : Function1<Event, Unit> {
    override fun invoke(event: Event) {
        event.apply {
            mediaTime = position
            seeking(true)
        }
    }
}

internal fun Event.applySeekStarted(position: Long) = SeekStartedUpdate(position).invoke(this)
