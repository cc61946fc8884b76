/*
 * Passes each Result to the list collector as whatever getOrThrow returns; anything getOrThrow
 * throws propagates to whoever collects the flow.
 */
package co.valmetro.tv.evlera.data.repository

import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.FlowCollector

internal class GetPostsMappingCollector(private val collector: FlowCollector<List<Post>>) :
    FlowCollector<Result<List<Post>>> {
    override suspend fun emit(value: Result<List<Post>>) {
        collector.emit(value.getOrThrow())
    }
}
