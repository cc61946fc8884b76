/*
 * Sets an Event's abr flag from whether the snippet's current video track is adaptive, treating no
 * track as false.
 */
package com.naver.prismplayer.analytics.qoe

import com.naver.prismplayer.analytics.EventSnippet

/** Update ABR **/
internal class AbrUpdate(private val analytics: EventSnippet) : (Event) -> Unit {
    override fun invoke(event: Event) {
        event.abr(analytics.currentVideoTrack?.isAdaptive ?: false)
    }
}

internal fun Event.applyAbr(snippet: EventSnippet) = AbrUpdate(snippet).invoke(this)
