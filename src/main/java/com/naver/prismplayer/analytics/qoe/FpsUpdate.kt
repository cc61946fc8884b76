/*
 * Sets a frame rate on an Event; the extension builds and invokes a FpsUpdate per call.
 */
package com.naver.prismplayer.analytics.qoe

import kotlin.jvm.functions.Function1

internal class FpsUpdate(private val fps: Int): Function1<Event, Unit> {
    override fun invoke(event: Event): Unit = event.fps(fps)
}

internal fun Event.applyFps(fps: Int) = FpsUpdate(fps).invoke(this)
