/*
 * Prepares an Event at playback start: log time from the snippet's start time, media time reset to
 * zero, and liveApi or playApi chosen by the live flag.
 */
package com.naver.prismplayer.analytics.qoe

import com.naver.prismplayer.analytics.EventSnippet
import kotlin.jvm.functions.Function1

/**
 * 시작과 동시에 발생하는 이벤트에 공통으로 사용합니다.
 */
internal class InitUpdate(
    private val snippet: EventSnippet,
    private val live: Boolean
) : Function1<Event, Unit> {
    override fun invoke(event: Event) {
        event.apply {
            logTime = snippet.startTimeMs
            mediaTime = 0L
            // Called without the true argument that InitStateUpdate passes.
            if (live) liveApi() else playApi()
        }
    }
}

internal fun Event.applyInit(snippet: EventSnippet, live: Boolean) = InitUpdate(snippet, live).invoke(this)
