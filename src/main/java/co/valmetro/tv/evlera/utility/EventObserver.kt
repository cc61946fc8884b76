package co.valmetro.tv.evlera.utility

import androidx.lifecycle.Observer

/**
 * Calls the handler only when getContentIfNotHandled returns non-null.
 */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(event: Event<T>) {
        event.getContentIfNotHandled()?.let {
            onEventUnhandledContent(it)
        }
    }
}
