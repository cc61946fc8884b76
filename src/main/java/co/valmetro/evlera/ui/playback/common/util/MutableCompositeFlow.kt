/*
 * Pairs a StateFlow that holds the latest value with a replaying SharedFlow that collectors
 * actually receive. Reads of value go to the state, while collect, subscriptionCount and
 * replayCache come from the shared flow. Each write updates the state and passes the value to the
 * shared flow only when it differs from the previous one, so collectors see changes only.
 * onChanged with viaListener set forces one equal value through by raising the pending flag that
 * tryEmit reads and clears.
 */
package co.valmetro.evlera.ui.playback.common.util

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.util.EnumSet
import java.util.concurrent.atomic.AtomicBoolean

class MutableCompositeFlow<T>(
    private val initialValue: T,
    private val state: MutableStateFlow<T> = MutableStateFlow(initialValue),
    private val shared: MutableSharedFlow<T> = MutableSharedFlow(
        replay = 1,
        extraBufferCapacity = 3,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    ),
    private val resettable: Boolean = true
) : MutableStateFlow<T> by state, PlaybackStateListener<T> {

    /**
     * Set by onChanged so the next tryEmit passes an unchanged value once.
     */
    private val pending = AtomicBoolean(false)

    init {
        applyInitialValue()
    }

    override fun isActive(): Boolean {
        return resettable
    }

    override fun onReady() {
        if (isActive()) {
            // A collection initial value is emptied before it is emitted again
            when (initialValue) {
                is EnumSet<*> -> {
                    // Removing the collection from itself empties it in place; the emptied value
                    // is then emitted through the forced path.
                    initialValue.removeAll(initialValue)
                }
                is MutableCollection<*> -> {
                    initialValue.removeAll(initialValue)
                }
            }

            onChanged(initialValue, true)
        }
    }

    override suspend fun emit(value: T) {
        val oldValue = state.value
        state.emit(value)

        if (oldValue != value) {
            shared.emit(value)
        }
    }

    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        shared.collect(collector)
    }

    override val subscriptionCount: StateFlow<Int>
        get() = shared.subscriptionCount

    override fun tryEmit(value: T): Boolean {
        val oldValue = state.value
        state.tryEmit(value)

        // An unchanged value is still passed on while a forced update is pending
        val ret = when {
            // For example, with state 3 and a forced update of 3, this emits, while a plain
            // tryEmit(3) returns false.
            oldValue == value && pending.get() -> shared.tryEmit(value)
            oldValue != value -> shared.tryEmit(value)
            else -> false
        }
        pending.compareAndSet(true, false)
        return ret
    }

    override var value: T
        get() = state.value
        set(newValue) {
            val oldValue = state.value
            state.value = newValue
            if (oldValue != newValue) {
                // The shared flow drops its oldest buffered value when full, so this tryEmit does
                // not fail.
                shared.tryEmit(newValue)
            }
        }

    override fun compareAndSet(expect: T, update: T): Boolean {
        val ret = state.compareAndSet(expect, update)
        if (ret) {
            // Emits on any successful swap, even when update equals expect.
            shared.tryEmit(update)
        }
        return ret
    }

    override val replayCache: List<T>
        get() = shared.replayCache

    @ExperimentalCoroutinesApi
    override fun resetReplayCache() {
        shared.resetReplayCache()
    }

    override fun onChanged(value: T, viaListener: Boolean) {
        if (viaListener) {
            pending.compareAndSet(false, true)
            tryEmit(value)
        } else {
            this.value = value
        }
    }

    private fun applyInitialValue() {
        state.value = initialValue
        shared.tryEmit(initialValue)
    }

}
