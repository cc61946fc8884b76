package com.naver.prismplayer

import android.net.Uri
import com.naver.prismplayer.analytics.trackings.TrackingEventType
import com.naver.prismplayer.analytics.trackings.TrackingTriggerType

/**
 * A tracking URL of the media, called when the event happens at the offset.
 */
data class MediaTracking(
    val event: TrackingEventType,
    val offsetMs: Long,
    val uri: Uri?,
    val triggerType: TrackingTriggerType = TrackingTriggerType.ELAPSED_TIME
)
