package co.valmetro.evlera.base.android.globalbus

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * App-wide event bus: post hands an event to everyone collecting events at that time.
 */
class GlobalBus(private val scope: CoroutineScope) {
    private val mutableEvents = MutableSharedFlow<Any>()

    val events: SharedFlow<Any> = mutableEvents.asSharedFlow()

    fun post(event: Any) {
        scope.launch { mutableEvents.emit(event) }
    }
}
