/*
 * Inflates layouts without a parent and waits on callback-based work with a time limit.
 */
package co.valmetro.evlera.base.android.extensions

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import kotlin.coroutines.Continuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

fun inflate2(layoutRes: Int, context: Context): View {
    // With a null root, the layout_* attributes of the XML root are not applied.
    return LayoutInflater.from(context).inflate(layoutRes, null)
}

suspend inline fun <T> suspendCoroutineWithTimeout(
    timeoutMillis: Long,
    defaultValue: T,
    crossinline block: (cont: Continuation<T>) -> Unit
): T = withTimeoutOrNull(timeoutMillis) {
    // If block does not resume the continuation within timeoutMillis, the wait is cancelled and
    // defaultValue is returned. A resumed null also falls back to defaultValue.
    suspendCancellableCoroutine(block)
} ?: defaultValue
