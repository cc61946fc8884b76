/*
 * Calls bufferingTime without the true flag that BufferingUpdate passes.
 */
package com.naver.prismplayer.analytics.qoe

import kotlin.Function1

internal object BufferingTimeUpdate : Function1<Event, Unit> by {
    it.bufferingTime()
}

internal fun Event.applyBufferingTime() = BufferingTimeUpdate.invoke(this)
