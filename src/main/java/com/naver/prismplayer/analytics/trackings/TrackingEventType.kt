package com.naver.prismplayer.analytics.trackings

/**
 * The ad tracking events of an out-stream ad, named as the play info's tracking event names in upper case.
 */
enum class TrackingEventType {
    NONE,
    IMPRESSION,
    START,
    PROGRESS,
    PERCENTILE,
    REPETITION,
    COMPLETED,
    ERROR
}
