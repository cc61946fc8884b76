package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A lightweight adapter that maps a `Flow` emitting `Result<T>` into a `Flow` emitting `T`.
 *
 * @param source Source flow that emits wrapped [Result] values.
 */
internal class MomentsMappedFlow(private val source: Flow<Result<WResponse<Post>>>) : Flow<WResponse<Post>> {
    /**
     * Each collect runs the source again through a new wrapper, and nothing is shared or cached
     * between collectors.
     */
    override suspend fun collect(collector: FlowCollector<WResponse<Post>>) {
        source.collect(MomentsMapCollector(collector))
    }
}
