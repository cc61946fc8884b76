/*
 * Passes an audio track number to an Event; the extension wraps it in a new updater and invokes it
 * at once.
 */
package com.naver.prismplayer.analytics.qoe

import kotlin.jvm.functions.Function1

/**
 * 현재 오디오 트랙을 [Event]에 적용합니다.
 */
internal class AudioTrackUpdate(private val track: Int) : Function1<Event, Unit> {
    override fun invoke(event: Event): Unit = event.audioTrackNumber(track)
}

internal fun Event.applyAudioTrack(track: Int) = AudioTrackUpdate(track).invoke(this)
