/*
 * Records an audio pumping detection value on an Event, truncating the float toward zero, so 0.8
 * becomes 0.
 */
package com.naver.prismplayer.analytics.qoe

import kotlin.jvm.functions.Function1

internal class PumpingUpdate(private val value: Float): Function1<Event, Unit> {
    override fun invoke(event: Event): Unit = event.audioPumpingDetection(value.toLong())
}

internal fun Event.applyPumping(value: Float) = PumpingUpdate(value).invoke(this)
