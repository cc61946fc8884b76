package com.naver.prismplayer

import com.naver.prismplayer.player.PrismPlayer
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The points of a player's life that the player reports (created, loading a source, media
 * loaded, position jump, released); [dispatch] hands each to the registered hook listeners.
 */
sealed class PlayerHook(val player: PrismPlayer) {
    class Create(player: PrismPlayer) : PlayerHook(player)
    class Load(player: PrismPlayer, val source: MediaSource3) : PlayerHook(player)
    class Loaded(player: PrismPlayer, val media: Media) : PlayerHook(player)
    class PositionDiscontinuity(player: PrismPlayer, val oldPosition: Long, val newPosition: Long) : PlayerHook(player)
    class Release(player: PrismPlayer) : PlayerHook(player)

    fun dispatch() {
        listeners.forEach { it(this) }
    }

    companion object {
        private val listeners = CopyOnWriteArraySet<(PlayerHook) -> Unit>()

        fun addListener(listener: (PlayerHook) -> Unit) = listeners.add(listener)

        fun removeListener(listener: (PlayerHook) -> Unit) = listeners.remove(listener)
    }
}
