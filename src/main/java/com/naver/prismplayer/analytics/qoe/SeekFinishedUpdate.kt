/*
 * Calls seeking(false) on an Event; SeekStartedUpdate makes the matching true call.
 */
package com.naver.prismplayer.analytics.qoe

import kotlin.Function1

/**
 * Seek 종료를 [Event]에 적용합니다.
 */
internal object SeekFinishedUpdate : Function1<Event, Unit> by {
    it.seeking(false)
}

internal fun Event.applySeekFinished() = SeekFinishedUpdate.invoke(this)
