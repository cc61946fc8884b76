/*
 * Keeps a process-wide registry of players through weak references, so registering a player
 * doesn't keep it alive. The list is copy-on-write, so calls from other threads can add entries
 * while it is being iterated or pruned.
 */
package com.naver.prismplayer

import com.naver.prismplayer.player.PrismPlayer
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

object PlayerObserver {
    const val TAG = "PlayerObserver"
    private val observers = CopyOnWriteArrayList<PlayerRef>()

    fun register(player: PrismPlayer) {
        // Prunes collected entries first, so the list doesn't keep growing with dead references.
        cleanUp()
        observers.add(PlayerRef(player))
    }

    /**
     * Counts only players not yet collected, so the result can be lower than the list size.
     */
    fun count(): Int = observers.count { it.playerRef.get() != null }

    fun remove(player: PrismPlayer) {
        // Also drops entries whose player was already collected, because a null referent yields
        // true.
        observers.removeAll { refObj ->
            refObj.playerRef.get()?.let { ref -> ref == player } ?: true
        }
        disposeForTag("No players found.")
    }

    fun cleanUp() {
        // 참조가 해제된 플레이어 항목 삭제 처리
        observers.removeAll { refObj ->
            refObj.playerRef.get() == null
        }
    }

    class PlayerRef(player: PrismPlayer) {
        val playerRef = WeakReference(player)
    }
}
