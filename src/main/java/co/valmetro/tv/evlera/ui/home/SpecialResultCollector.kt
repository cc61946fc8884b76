package co.valmetro.tv.evlera.ui.home

import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * Result<T> Flow를 T Flow로 변환하는 Collector
 * - emit: getOrThrow()로 성공 값만 추출 (실패 시 예외 전파)
 */
class SpecialResultCollector<T>(private val downstream: FlowCollector<T>) : FlowCollector<Result<T>> {
    override suspend fun emit(value: Result<T>) {
        // The same unwrapping as the product collector, for any type. An exception from getOrThrow
        // ends the collection.
        downstream.emit(value.getOrThrow())
    }
}
