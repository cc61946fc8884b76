/*
 * Holds the arguments of one intercepted-error event and, on each invoke, passes them with the
 * supplied snapshot to the given listener's onInterceptError.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.ErrorInterceptor

internal class ConcatenatedAnalyticsOnInterceptError1(
        private val error: Throwable,
        private val errorCode: Int,
        private val positionMs: Long,
        private val interceptor: ErrorInterceptor
) : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onInterceptError(snapshot, error, errorCode, positionMs, interceptor)
    }
}
