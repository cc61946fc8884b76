/*
 * Captures a player and passes it with the snapshot to the listener's init overload that also
 * takes a player.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PrismPlayer

internal class InitWithPlayerNotifier(private val player: PrismPlayer) :
    Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onInit(snapshot, player)
    }
}
