/*
 * Forwards each Result to the wrapped collector after unwrapping it with getOrThrow, so downstream
 * sees plain values.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.FlowCollector

class CategoryListMapCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<Result<T>> {
  override suspend fun emit(value: Result<T>) {
    collector.emit(value.getOrThrow())
  }
}
