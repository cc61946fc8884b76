/*
 * Forwards each emitted value to a downstream collector of post responses, after casting it to
 * Result and unwrapping it with getOrThrow.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.flow.FlowCollector

internal class MappingCollector<T>(
    private val downstream: FlowCollector<WResponse<Post>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // T is not checked at compile time, so a value that is not a Result fails this cast with a
        // ClassCastException.
        @Suppress("UNCHECKED_CAST")
        downstream.emit(((value as Result<WResponse<Post>>).getOrThrow()))
    }
}
