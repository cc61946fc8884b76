/*
 * Passes the snapshot straight to the listener's media-text callback; the singleton carries no
 * state.
 */
package com.naver.prismplayer.analytics

internal object NotifyMediaTextChanged : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onMediaTextChanged(snapshot)
    }
}
