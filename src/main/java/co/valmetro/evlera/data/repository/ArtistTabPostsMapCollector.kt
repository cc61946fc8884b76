/*
 * Unwraps each Result with getOrThrow in the collecting coroutine, so anything thrown there stops
 * collection of the source and reaches ArtistTabPostsMap's collector.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.flow.FlowCollector

class ArtistTabPostsMapCollector(
    private val downstream: FlowCollector<WResponse<Post>>
) : FlowCollector<Result<WResponse<Post>>> {
    override suspend fun emit(value: Result<WResponse<Post>>) {
        downstream.emit(value.getOrThrow()) // may throw
    }
}
