/*
 * Forwards analytics events to a base listener, shifting seek positions of non-ad snippets by the
 * clip start and, once a clip is loaded, rewriting snippets through an interceptor built from
 * applyPlaybackTime. The interceptor is stored in clipTransform when onClippingLoaded runs and
 * removed again on onReset or onTimelineChanged.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.Clip

class ClippingAnalytics(
    baseAnalytics: AnalyticsListener,
    private val clip: Clip
) : FilterAnalytics(baseAnalytics) {
    /**
     * Keeps the exact lambda given to addInterceptors so removeInterceptors gets that same
     * instance; null when no clip interceptor is installed.
     */
    private var clipTransform: ((EventSnippet) -> EventSnippet)? = null

    // 광고가 아닌 경우 클립 시작 위치만큼 위치를 보정한다
    private fun offsetByClipStart(positionMs: Long, eventSnippet: EventSnippet): Long {
        // Example: a clip starting at 30000 ms and a content seek to 5000 ms reports 35000 ms,
        // while ad positions pass through unchanged.
        return if (eventSnippet.isAd) {
            positionMs
        } else {
            positionMs + clip.startMsValue
        }
    }

    private fun unregisterClipListener() {
        // Calling this twice is harmless, since the second call finds null and only clears the
        // field.
        clipTransform?.also {
            removeInterceptors(it)
        }
        clipTransform = null
    }

    override fun onClippingLoaded(
        eventSnippet: EventSnippet,
        contentDurationMs: Long
    ) {
        // contentDurationMs is captured, so later snippets use the duration from this load until
        // the interceptor is removed.
        val transform: (EventSnippet) -> EventSnippet = { it.applyPlaybackTime(clip, contentDurationMs) }
        clipTransform = transform
        addInterceptors(transform)
        super.onClippingLoaded(eventSnippet, contentDurationMs)
    }

    override fun onReset(eventSnippet: EventSnippet) {
        super.onReset(eventSnippet)
        unregisterClipListener()
    }

    override fun onSeekFinished(eventSnippet: EventSnippet, positionMs: Long) {
        super.onSeekFinished(eventSnippet, offsetByClipStart(positionMs, eventSnippet))
    }

    override fun onSeekStarted(eventSnippet: EventSnippet, positionMs: Long) {
        super.onSeekStarted(eventSnippet, offsetByClipStart(positionMs, eventSnippet))
    }

    override fun onTimelineChanged(
        oldEventSnippet: EventSnippet,
        newEventSnippet: EventSnippet
    ) {
        unregisterClipListener()
        super.onTimelineChanged(oldEventSnippet, newEventSnippet)
    }

    override fun onSeekStarted(
        eventSnippet: EventSnippet,
        positionMs: Long,
        newPositionMs: Long
    ) {
        super.onSeekStarted(
            eventSnippet,
            offsetByClipStart(positionMs, eventSnippet),
            offsetByClipStart(newPositionMs, eventSnippet)
        )
    }
}
