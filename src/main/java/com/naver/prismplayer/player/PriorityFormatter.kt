package com.naver.prismplayer.player

/** Names given to focus priorities by [PlayerFocus.setHints]. */
internal val priorityNames = mutableMapOf<Int, String>()

/**
 * Describes a focus priority for logs: its hint name, else MAX, MIN or the number.
 */
internal object PriorityFormatter {
    fun describe(priority: Int): String = priorityNames[priority] ?: when (priority) {
        Int.MAX_VALUE -> "MAX"
        Int.MIN_VALUE -> "MIN"
        else -> priority.toString()
    }
}
