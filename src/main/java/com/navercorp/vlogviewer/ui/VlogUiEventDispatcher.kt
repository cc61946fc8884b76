package com.navercorp.vlogviewer.ui

import android.view.View
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Dispatcher class for Vlog UI events.
 *
 * This class extends `CopyOnWriteArraySet` to manage a set of listeners that will receive UI events.
 * It provides a convenient way to dispatch UI events to all registered listeners.
 *
 * The `dispatch` method allows you to execute a provided block of code on each listener in the set,
 * enabling you to customize event handling for different use cases.
 *
 * Example usage:
 * ```
 * val dispatcher = VlogUiEventDispatcher()
 * dispatcher.add(listener1)
 * dispatcher.add(listener2)
 *
 * dispatcher.onClick(view, clickType)
 * ```
 */
class VlogUiEventDispatcher : CopyOnWriteArraySet<VlogUiEventListener>() {
    /**
     * CopyOnWriteArraySet iterates over a snapshot, so listeners added or removed inside a
     * callback only take effect on the next dispatch. An exception thrown by one listener skips
     * the listeners after it.
     */
    fun dispatch(block: VlogUiEventListener.() -> Unit) {
        forEach { it.block() }
    }

    /**
     * Notifies all registered listeners about a UI click event.
     *
     * This method creates a `VlogClickEvent` object encapsulating information about the click
     * and dispatches it to all registered listeners using the `dispatch` method.
     *
     * @param view The `View` that was clicked.
     * @param type The type of click event.
     * @param extra Optional additional data associated with the click event.
     */
    fun onClick(view: View, type: Int, extra: Any? = null) {
        // The block runs once per listener, so each listener receives its own VlogClickEvent
        // instance.
        dispatch { onClick(VlogClickEvent(view, type, extra)) }
    }
}
