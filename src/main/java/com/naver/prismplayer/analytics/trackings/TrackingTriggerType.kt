package com.naver.prismplayer.analytics.trackings

/**
 * What fires a tracking: the watching time elapsed.
 */
enum class TrackingTriggerType {
    ELAPSED_TIME
}
