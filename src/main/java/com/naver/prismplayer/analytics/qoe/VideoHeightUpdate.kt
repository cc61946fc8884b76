/*
 * Sets the video height on an Event; the extension builds and invokes a VideoHeightUpdate in one
 * step.
 */
package com.naver.prismplayer.analytics.qoe

import kotlin.jvm.functions.Function1

internal class VideoHeightUpdate(private val height: Int): Function1<Event, Unit> {
    override fun invoke(event: Event): Unit = event.videoHeight(height)
}

internal fun Event.applyVideoHeight(height: Int) = VideoHeightUpdate(height).invoke(this)
