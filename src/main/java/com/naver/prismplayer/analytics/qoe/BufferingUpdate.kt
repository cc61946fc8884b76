/*
 * Calls bufferingTime(true) on an Event through a stateless singleton updater.
 */
package com.naver.prismplayer.analytics.qoe

import kotlin.Function1

internal object BufferingUpdate : Function1<Event, Unit> by {
    it.bufferingTime(true)
}

internal fun Event.applyBuffering() = BufferingUpdate.invoke(this)
