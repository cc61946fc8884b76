/*
 * Holds an optional value that is handed to a handler at most once and is then cleared.
 */
package com.navercorp.vlogcommon

data class OneTimeEvent<Event>(
    var event: Event? = null
) {
    fun handleEventIfExists(handler: (Event) -> Unit) {
        event?.run { handler(this) }
        clear()
    }

    fun clear() {
        event = null
    }
}
