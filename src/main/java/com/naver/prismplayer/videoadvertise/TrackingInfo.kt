/*
 * Holds one tracking entry: an event name with optional URL, type and millisecond offset.
 */
package com.naver.prismplayer.videoadvertise

data class TrackingInfo @JvmOverloads constructor(
    val eventName: String,
    val trackingUrl: String = "",
    val type: TrackingType = TrackingType.EVENT_TRACKING,
    val trackingMs: Long = -1,
)
