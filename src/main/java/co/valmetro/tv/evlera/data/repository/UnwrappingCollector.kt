/*
 * Casts each value to a Result of notice responses and hands it to the downstream collector after
 * getOrThrow. Because T is erased, a value that is not a Result fails the cast with
 * ClassCastException.
 */
package co.valmetro.tv.evlera.data.repository

import co.valmetro.evlera.base.model.community.community.notice.Notice
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.flow.FlowCollector

internal class UnwrappingCollector<T>(
    private val downstream: FlowCollector<WResponse<Notice>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val result = value as Result<WResponse<Notice>>
        downstream.emit(result.getOrThrow())
    }
}
