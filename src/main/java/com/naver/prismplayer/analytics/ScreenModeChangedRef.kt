package com.naver.prismplayer.analytics

/**
 * Analytics Listener 의[AnalyticsListener.onScreenModeChanged] 메소드를 호출하기 위한 Reference 클래스
 *
 * @see AnalyticsListener.onScreenModeChanged
 */
private object ScreenModeChangedRef : ((AnalyticsListener, EventSnippet) -> Unit) {
    /**
     * Holds no state; the same object is reused for each screen mode event.
     */
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onScreenModeChanged(snapshot)
    }
}
