/*
 * Wraps a PrismPlayerException as an Event updater, and applyError creates one and applies it
 * straight to the receiving Event.
 */
package com.naver.prismplayer.analytics.qoe

import com.naver.prismplayer.player.PrismPlayerException

/** Update error **/
internal class ErrorUpdate(private val error: PrismPlayerException) : (Event) -> Unit {
    override fun invoke(event: Event) {
        event.error(error)
    }
}

internal fun Event.applyError(error: PrismPlayerException) = ErrorUpdate(error).invoke(this)
