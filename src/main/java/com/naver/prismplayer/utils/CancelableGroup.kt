/*
 * Gathers Cancelable objects into one Cancelable. They are held in a copy-on-write set, so members
 * can be added while a cancel pass is iterating, and duplicates are ignored.
 */
package com.naver.prismplayer.utils

import java.util.concurrent.CopyOnWriteArraySet

class CancelableGroup() : Cancelable {
    val cancelables = CopyOnWriteArraySet<Cancelable>()

    constructor(vararg cancelables: Cancelable) : this() {
        this.cancelables.addAll(cancelables)
    }

    constructor(cancelables: Collection<Cancelable>) : this() {
        this.cancelables.addAll(cancelables)
    }

    fun add(cancelable: Cancelable) = cancelables.add(cancelable)

    operator fun plusAssign(cancelable: Cancelable) {
        add(cancelable)
    }

    /**
     * Cancels each member and then empties the set; cancel below makes the same calls but keeps
     * the members.
     */
    fun cancelAll() {
        cancelables.forEach {
            it.cancel()
        }
        cancelables.clear()
    }

    fun register(cancelable: Cancelable) {
        add(cancelable)
    }

    override fun cancel() {
        cancelables.forEach {
            it.cancel()
        }
    }
}
