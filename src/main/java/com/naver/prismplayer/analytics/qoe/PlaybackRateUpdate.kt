/*
 * Copies the snippet's playbackSpeed into the Event's playback rate; the snippet is read when the
 * updater is invoked, not when it is built.
 */
package com.naver.prismplayer.analytics.qoe

import com.naver.prismplayer.analytics.EventSnippet
import kotlin.jvm.functions.Function1

internal class PlaybackRateUpdate(private val snippet: EventSnippet) : Function1<Event, Unit> {
    override fun invoke(event: Event): Unit = event.playbackRate(snippet.playbackSpeed)
}

internal fun Event.applyPlaybackRate(snippet: EventSnippet) = PlaybackRateUpdate(snippet).invoke(this)
