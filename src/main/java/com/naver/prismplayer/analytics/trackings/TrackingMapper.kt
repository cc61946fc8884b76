/*
 * Converts a media tracking into a Tracking2 whose sendCount starts at zero.
 */
package com.naver.prismplayer.analytics.trackings

import com.naver.prismplayer.MediaTracking

fun MediaTracking.toTracking(): Tracking2 {
    return Tracking2(event, offsetMs, uri, triggerType)
}
