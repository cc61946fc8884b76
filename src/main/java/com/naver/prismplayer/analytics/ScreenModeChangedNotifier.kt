/*
 * A stateless singleton function that passes each snapshot to the listener's onScreenModeChanged
 * callback.
 */
package com.naver.prismplayer.analytics

internal object ScreenModeChangedNotifier : (AnalyticsListener, EventSnippet) -> Unit {

    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onScreenModeChanged(snapshot)
    }
}
