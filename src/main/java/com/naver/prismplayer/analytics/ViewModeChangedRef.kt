package com.naver.prismplayer.analytics

/**
 * Analytics Listener 의[AnalyticsListener.onViewModeChanged] 메소드를 호출하기 위한 Reference 클래스
 *
 * @see AnalyticsListener.onViewModeChanged
 */
private object ViewModeChangedRef : ((AnalyticsListener, EventSnippet) -> Unit) {
    /**
     * Stateless singleton, so one shared instance serves every view mode dispatch.
     */
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onViewModeChanged(snapshot)
    }
}
