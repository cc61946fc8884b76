package com.naver.prismplayer.analytics

/**
 * Analytics Listener 의[AnalyticsListener.onUserInteraction] 메소드를 호출하기 위한 Reference 클래스
 *
 * @see AnalyticsListener.onUserInteraction
 */
private class SetCustomPropertyAction(private val x: String) : (AnalyticsListener, EventSnippet) -> Unit {
    /**
     * Each instance carries its own x, passed unchanged to onUserInteraction with the snapshot.
     */
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onUserInteraction(snapshot, x)
    }
}
