/*
 * Sets the video width on an Event; the extension builds and invokes a VideoWidthUpdate in one
 * step.
 */
package com.naver.prismplayer.analytics.qoe

import kotlin.jvm.functions.Function1

internal class VideoWidthUpdate(private val width: Int): Function1<Event, Unit> {
    override fun invoke(event: Event): Unit = event.videoWidth(width)
}

internal fun Event.applyVideoWidth(width: Int) = VideoWidthUpdate(width).invoke(this)
