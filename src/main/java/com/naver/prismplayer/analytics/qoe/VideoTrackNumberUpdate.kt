/*
 * Wraps a track number as an Event updater; applyVideoTrackNumber builds one and applies it to the
 * receiving Event immediately.
 */
package com.naver.prismplayer.analytics.qoe

/** Update videoTrackNumber **/
internal class VideoTrackNumberUpdate(private val trackNumber: Int) : (Event) -> Unit {
    override fun invoke(event: Event) {
        event.videoTrackNumber(trackNumber)
    }
}

internal fun Event.applyVideoTrackNumber(trackNumber: Int) = VideoTrackNumberUpdate(trackNumber).invoke(this)
