package com.naver.prismplayer.videoadvertise

/**
 * The kind of an ad tracking: an event tracking.
 */
enum class TrackingType {
    EVENT_TRACKING
}
