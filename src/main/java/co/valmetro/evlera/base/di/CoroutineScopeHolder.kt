package co.valmetro.evlera.base.di

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import java.io.Closeable
import kotlin.coroutines.CoroutineContext

/** A CoroutineScope that its owner closes: close cancels everything launched in it. */
class CoroutineScopeHolder(override val coroutineContext: CoroutineContext) : CoroutineScope, Closeable {
    override fun close() {
        coroutineContext.cancel()
    }
}
