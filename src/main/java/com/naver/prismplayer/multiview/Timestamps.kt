/*
 * Keeps a newest-first list of id and time pairs, bounded by capacity, so the id in effect at a
 * given time can be looked up. Entries come from and return to a pool shared by all instances,
 * guarded by its own monitor and holding at most 20 entries; each instance guards its list with
 * its own lock, taken before the pool's.
 */
package com.naver.prismplayer.multiview

import java.util.LinkedList

internal class Timestamps(private val capacity: Int = MAX_SIZE) {

    companion object {
        private const val MAX_SIZE = 20
        private val POOL_ITEMS = LinkedList<TimestampEntry>()

        fun obtain(id: String, timeUs: Long): TimestampEntry = synchronized(POOL_ITEMS) {
            if (POOL_ITEMS.isEmpty()) {
                TimestampEntry(id, timeUs)
            } else {
                POOL_ITEMS.poll()!!.apply {
                    this.id = id
                    this.timeUs = timeUs
                }
            }
        }

        fun TimestampEntry.recycle() = synchronized(POOL_ITEMS) {
            if (POOL_ITEMS.size < MAX_SIZE) {
                POOL_ITEMS.add(this)
            }
        }
    }

    class TimestampEntry(var id: String, var timeUs: Long)

    private val lock = Any()

    private val items = LinkedList<TimestampEntry>()

    fun firstIdWhere(predicate: (String, Long) -> Boolean): String? = synchronized(lock) {
        items.firstOrNull {
            predicate(it.id, it.timeUs)
        }?.id
    }

    fun add(id: String, timeUs: Long): Boolean = synchronized(lock) {
        // A timestamp older than the newest one means the stream went back: start over
        if (items.isNotEmpty() && items.first.timeUs > timeUs) {
            items.forEach {
                it.recycle()
            }
            items.clear()
        }
        // A repeat of the newest id is dropped, so the earlier start time of that id is kept.
        if (items.isNotEmpty() && items.first.id == id) {
            false
        } else {
            items.add(0, obtain(id, timeUs))
            // Oldest entries sit at the tail, so trimming drops them first and returns them to the
            // pool.
            while (items.size > capacity) {
                val removed = items.removeLast()
                removed.recycle()
            }
            true
        }
    }

    /**
     * With entries (b, 200) and (a, 100), a lookup at 150 skips b and returns a; at 50 it returns
     * null.
     */
    fun idAt(timeUs: Long): String? =
        firstIdWhere { _, presentationTimeUs -> presentationTimeUs <= timeUs }


    fun clear() = synchronized(lock) {
        items.forEach {
            it.recycle()
        }
        items.clear()
    }
}
