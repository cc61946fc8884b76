/*
 * Presents a flow of Result-wrapped post responses as a flow of plain responses; each collect
 * collects the source once through AnotherPostsMapCollector, which unwraps every item.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AnotherPostsMapFlow(private val source: Flow<Result<WResponse<Post>>>) :
    Flow<WResponse<Post>> {
    override suspend fun collect(collector: FlowCollector<WResponse<Post>>) {
        source.collect(AnotherPostsMapCollector(collector))
    }
}
