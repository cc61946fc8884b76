/*
 * Forwards each value it receives to a downstream collector after unwrapping it as a Result with
 * getOrThrow.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.flow.FlowCollector

internal class RequestRecentListMapCollector<T>(
    private val collector: FlowCollector<WResponse<Post>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast is unchecked because of erasure, so a value that is not a Result fails here
        // with ClassCastException.
        collector.emit((value as Result<WResponse<Post>>).getOrThrow())
    }
}
