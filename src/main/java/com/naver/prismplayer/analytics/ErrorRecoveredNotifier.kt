/*
 * Captures the recovered throwable, an integer code, elapsed milliseconds and the error
 * interceptor, and passes them in that order after the snapshot to the listener's error-recovered
 * callback.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.ErrorInterceptor

internal class ErrorRecoveredNotifier(
    private val throwable: Throwable,
    private val code: Int,
    private val elapsedMs: Long,
    private val interceptor: ErrorInterceptor
) : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onErrorRecovered(snapshot, throwable, code, elapsedMs, interceptor)
    }
}
