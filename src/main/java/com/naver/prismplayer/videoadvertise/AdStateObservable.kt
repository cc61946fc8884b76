/*
 * Holds two pieces of ad state, an enabled flag and an array of ad elements, and pushes every
 * assignment to the registered callbacks.
 */
package com.naver.prismplayer.videoadvertise

import java.util.concurrent.CopyOnWriteArraySet

class AdStateObservable() {
    private val itemsListeners = CopyOnWriteArraySet<(Array<AdElement>) -> Unit>()
    private val enabledListeners = CopyOnWriteArraySet<(Boolean) -> Unit>()

    fun addListeners(
        onEnabled: ((Boolean) -> Unit)? = null,
        onItems: ((Array<AdElement>) -> Unit)? = null
    ) {
        // A new callback runs at once with the current value, so late subscribers still see the
        // state. Because the listeners are held in a set, re-adding a callback stores it only
        // once.
        onEnabled?.let {
            enabledListeners.add(it)
            it.invoke(enabled)
        }
        onItems?.let {
            itemsListeners.add(it)
            it.invoke(items)
        }
    }

    fun clearListeners() {
        enabledListeners.clear()
        itemsListeners.clear()
    }

    var items: Array<AdElement> = arrayOf()
        set(value) {
            // The field is stored before notifying, and every assignment notifies, even when the
            // value is unchanged.
            field = value
            itemsListeners.forEach {
                it.invoke(value)
            }
        }

    var enabled: Boolean = false
        set(value){
            field = value
            enabledListeners.forEach {
                it.invoke(value)
            }
        }
}
