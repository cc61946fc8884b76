/*
 * Unwraps each Result with getOrThrow and forwards the value downstream. If unwrapping throws, the
 * exception propagates out of emit into the upstream collect.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * 映射收集器：拆出 Result 中的值（getOrThrow），再发射给下游。
 */
class NotiBannerListMapCollector<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<Result<T>> {
    override suspend fun emit(value: Result<T>) {
        val content = value.getOrThrow()
        collector.emit(content)
    }
}
