/*
 * Relays each snapshot unchanged to the listener's onVideoSizeChanged callback, holding no state
 * itself.
 */
package com.naver.prismplayer.analytics

internal object NotifyVideoSizeChanged : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onVideoSizeChanged(snapshot)
    }
}
