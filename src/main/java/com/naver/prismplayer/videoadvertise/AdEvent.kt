/*
 * An ad event is a type, optional ad info, an untyped payload and string extras, delivered through
 * AdEventListener.
 */
package com.naver.prismplayer.videoadvertise

interface AdEvent {
    val type: AdEventType
    val adInfo: AdInfo?
    val payload: Any?
    val extras: Map<String, String>

    interface AdEventListener {
        fun onAdEvent(event: AdEvent)
    }

    /**
     * Declaration order fixes each constant's ordinal, so inserting a constant shifts every later
     * ordinal for any code that relies on ordinal().
     */
    enum class AdEventType {
        ALL_ADS_COMPLETED,
        LOG,
        CLICKED,
        COMPLETED,
        CONTENT_PAUSE_REQUESTED,
        CONTENT_RESUME_REQUESTED,
        FIRST_QUARTILE,
        IMPRESSION,
        MIDPOINT,
        PAUSED,
        RESUMED,
        SKIPPED,
        START,
        ICON_CLICKED,
        THIRD_QUARTILE,
        LOADED,
        PROGRESS,
        SHOW_AD_BREAK_NOTICE,
        HIDE_AD_BREAK_NOTICE,
        SCHEDULED,
        AD_META_LOADED,
        STREAM_AD_CLICKED,
        TOUCH_EVENT,
        HOST_SUSPENDED,
        HOST_RESTORED,
        HOST_PAUSED,
        HOST_RESUMED
    }
}
