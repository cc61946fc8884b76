/*
 * Sets the play mode string on an Event; the extension creates and invokes a new updater each
 * call.
 */
package com.naver.prismplayer.analytics.qoe

import kotlin.jvm.functions.Function1

/**
 * 현재 재생 모드를 [Event]에 적용합니다.
 */
internal class PlayModeUpdate(private val mode: String) : Function1<Event, Unit> {
    override fun invoke(event: Event): Unit = event.playMode(mode)
}

internal fun Event.applyPlayMode(mode: String) = PlayModeUpdate(mode).invoke(this)
