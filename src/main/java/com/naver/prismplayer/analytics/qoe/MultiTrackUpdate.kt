/*
 * Copies a MultiTrack's id onto an Event; only the id is read, not the rest of the track.
 */
package com.naver.prismplayer.analytics.qoe

import com.naver.prismplayer.MultiTrack
import kotlin.jvm.functions.Function1

internal class MultiTrackUpdate(private val track: MultiTrack) : Function1<Event, Unit> {
    override fun invoke(event: Event): Unit = event.multiTrackId(track.id)
}

internal fun Event.applyMultiTrack(track: MultiTrack) = MultiTrackUpdate(track).invoke(this)
