/*
 * Unwraps each Result with getOrThrow and forwards the value to the wrapped collector of plain
 * values.
 */
package co.valmetro.tv.evlera.data.repository

import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.FlowCollector

internal class ServiceNoticesEmitter<T>(
  private val collector: FlowCollector<T>,
) : FlowCollector<Result<T>> {

  override suspend fun emit(value: Result<T>) = collector.emit(value.getOrThrow())
}
