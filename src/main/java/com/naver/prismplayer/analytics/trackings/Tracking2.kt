/*
 * Holds one tracking entry: its event and trigger type, its offset in milliseconds, its target
 * uri, and a mutable count of sends.
 */
package com.naver.prismplayer.analytics.trackings

import android.net.Uri

data class Tracking2(
        val event: TrackingEventType,
        val offsetMs: Long,
        val uri: Uri?,
        val triggerType: TrackingTriggerType,
        var sendCount: Int = 0
) {
    override fun toString(): String {
        return "Tracking(event=$event, offsetMs=$offsetMs, uri=$uri, triggerType=$triggerType, sendCount=$sendCount)"
    }
}
