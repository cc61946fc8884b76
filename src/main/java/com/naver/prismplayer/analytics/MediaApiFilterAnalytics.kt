package com.naver.prismplayer.analytics

/**
 * Hands the events on to [adapter] only while the content media's API carries the adapter's key,
 * so an adapter stays silent for media that has no such endpoint (e.g. audio analytics for a video).
 */
class MediaApiFilterAnalytics(adapter: MediaAnalyticsAdapter) :
    FilterAnalytics(adapter, { it.contentMedia?.mediaApi?.extras?.containsKey(adapter.key) == true })
