package com.naver.prismplayer.analytics.qoe

import kotlin.jvm.functions.Function1

/**
 * 미디어 시간을 초기화하고 라이브 여부에 따른 API 이벤트를 [Event]에 적용합니다.
 */
internal class InitStateUpdate(
    private val live: Boolean
) : Function1<Event, Unit> {
    override fun invoke(event: Event) {
        // Unlike InitUpdate, this leaves logTime untouched and passes true to the API call.
        event.apply {
            mediaTime = 0L
            if (live) liveApi(true) else playApi(true)
        }
    }
}

internal fun Event.applyInitState(live: Boolean) = InitStateUpdate(live).invoke(this)
