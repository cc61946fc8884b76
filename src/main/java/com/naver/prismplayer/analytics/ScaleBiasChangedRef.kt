package com.naver.prismplayer.analytics

/**
 * Analytics 리스너의 [AnalyticsListener.onScaleBiasChanged] 메소드를 호출하기 위한 Reference
 *
 * @see AnalyticsListener.onScaleBiasChanged
 */
private object ScaleBiasChangedRef : ((AnalyticsListener, EventSnippet) -> Unit) {
    /**
     * Stateless singleton, so one shared instance serves every scale bias dispatch.
     */
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onScaleBiasChanged(snapshot)
    }
}
