/*
 * Relays the given snapshot unchanged to onPlayModeChanged; no fields are kept between calls.
 */
package com.naver.prismplayer.analytics

internal object NotifyPlayModeChanged : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onPlayModeChanged(snapshot)
    }
}
