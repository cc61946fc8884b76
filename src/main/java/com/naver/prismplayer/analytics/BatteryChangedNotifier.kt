/*
 * Stateless singleton that forwards the supplied snapshot to the listener's battery-changed
 * callback.
 */
package com.naver.prismplayer.analytics

internal object BatteryChangedNotifier :
    Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onBatteryChanged(snapshot)
    }
}
