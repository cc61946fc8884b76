/*
 * Hands each snapshot to the listener's volume-changed callback; no fields or other arguments are
 * involved.
 */
package com.naver.prismplayer.analytics

internal object NotifyVolumeChanged : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onVolumeChanged(snapshot)
    }
}
