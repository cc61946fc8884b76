package com.naver.prismplayer.analytics

/**
 * Analytics 리스너의 [AnalyticsListener.onViewportSizeChanged] 메소드를 호출하기 위한 Reference
 *
 * @see AnalyticsListener.onViewportSizeChanged
 */
private object ViewportSizeChangedRef : ((AnalyticsListener, EventSnippet) -> Unit) {
    /**
     * Holds no state; the same object is reused for each viewport size event.
     */
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onViewportSizeChanged(snapshot)
    }
}
