/*
 * Reports a live status change to a listener, passing the previous status first and the new status
 * second, both fixed at construction.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.live.LiveStatus

internal class NotifyLiveStatusChanged(
    private val oldStatus: LiveStatus,
    private val newStatus: LiveStatus
) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) {
        listener.onLiveStatusChanged(oldStatus, newStatus)
    }
}
