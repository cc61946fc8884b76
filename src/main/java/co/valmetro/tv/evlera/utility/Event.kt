package co.valmetro.tv.evlera.utility

/**
 * A value for a LiveData that is to be handled once: the first getContentIfNotHandled returns it,
 * later calls return null.
 */
class Event<out T>(private val content: T) {
    private var hasBeenHandled = false

    fun getContentIfNotHandled(): T? =
        if (hasBeenHandled) null else content.also { hasBeenHandled = true }
}
