/*
 * Coroutine utilities: sharing defaults that keep an upstream running for 5 seconds after its last
 * subscriber leaves, shareIn and stateIn wrappers that use those defaults, and a time-based
 * throttle.
 */
package co.valmetro.evlera.base.android.extensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn

const val timeoutMillis = 5000L
val sharingPolicy = SharingStarted.WhileSubscribed(timeoutMillis)

/**
 * A cancelled Job cannot be restarted, so a new standalone Job is returned; an active or normally
 * completed Job is kept as is.
 */
fun Job.replaceIfCancelled() = if (this.isCancelled) Job() else this

/**
 * Built on shareIn, so there is no current value; with the default replay of 0, a late subscriber
 * sees only values emitted after it joins.
 */
fun <T> Flow<T>.stateInScope(scope: CoroutineScope, started: SharingStarted = sharingPolicy, replay: Int = 0): SharedFlow<T> = shareIn(scope, started, replay)

fun <T> Flow<T>.stateInWithValue(scope: CoroutineScope, started: SharingStarted = sharingPolicy, initialValue: T): StateFlow<T> = stateIn(scope, started, initialValue)

fun <T> Flow<T>.throttleFirst(periodMillis: Long): Flow<T> = flow {
    // Because this starts at 0, the first value always passes; the value is kept per collector,
    // since it lives inside flow {}.
    var lastTime = 0L
    collect { value ->
        val currentTime = System.currentTimeMillis()
        // The check is strict: with periodMillis 500 and a pass at time T, a value at T+500 is
        // dropped and one at T+501 passes.
        if (currentTime - lastTime > periodMillis) {
            lastTime = currentTime
            emit(value)
        }
    }
}
