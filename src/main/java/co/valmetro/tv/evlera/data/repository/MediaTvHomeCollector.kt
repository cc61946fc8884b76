/*
 * Forwards each Result to a plain-value collector after unwrapping it with getOrThrow, in the same
 * way as MediaAllCollector.
 */
package co.valmetro.tv.evlera.data.repository

import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.FlowCollector

class MediaTvHomeCollector<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<Result<T>> {
    override suspend fun emit(value: Result<T>) = collector.emit(value.getOrThrow())
}
